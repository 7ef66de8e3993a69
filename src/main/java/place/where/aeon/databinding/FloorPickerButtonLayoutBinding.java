/*
 * Wraps one inflated floor picker button layout and exposes its LinearLayout root and three named
 * children as final fields. Both inflate overloads end in bind, which looks each child up once and
 * passes them to the private constructor, so callers read the fields instead of repeating view
 * lookups. bind stops at the first absent child and throws a NullPointerException that names its
 * resource id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class FloorPickerButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout floorPickerBtnLayout;

  @NonNull
  public final ImageView floorPickerButtonDropdown;

  @NonNull
  public final TextView floorPickerButtonName;

  /**
   * Holds the same object as rootView, cast from the root in bind rather than searched for among
   * the children.
   */
  @NonNull
  public final LinearLayout floorPickerLayout;

  private FloorPickerButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout floorPickerBtnLayout, @NonNull ImageView floorPickerButtonDropdown,
      @NonNull TextView floorPickerButtonName, @NonNull LinearLayout floorPickerLayout) {
    this.rootView = rootView;
    this.floorPickerBtnLayout = floorPickerBtnLayout;
    this.floorPickerButtonDropdown = floorPickerButtonDropdown;
    this.floorPickerButtonName = floorPickerButtonName;
    this.floorPickerLayout = floorPickerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPickerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into LayoutParams, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorPickerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is always false
    // here and done by hand below, so the returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.floor_picker_button_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPickerButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Children are checked in field order. If the dropdown image is missing, the
    // floor_picker_btn_layout lookup has already succeeded, id holds
    // R.id.floor_picker_button_dropdown at the break, and the message names that resource.
    missingId: {
      id = R.id.floor_picker_btn_layout;
      LinearLayout floorPickerBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerBtnLayout == null) {
        break missingId;
      }

      id = R.id.floor_picker_button_dropdown;
      ImageView floorPickerButtonDropdown = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerButtonDropdown == null) {
        break missingId;
      }

      id = R.id.floor_picker_button_name;
      TextView floorPickerButtonName = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerButtonName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view error.
      LinearLayout floorPickerLayout = (LinearLayout) rootView;

      return new FloorPickerButtonLayoutBinding((LinearLayout) rootView, floorPickerBtnLayout,
          floorPickerButtonDropdown, floorPickerButtonName, floorPickerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
