/*
 * Binds the floor picker item layout: a LinearLayout root holding one TextView for the item name.
 * inflate creates the view tree and delegates to bind, which finds the text view once so callers
 * can set the name without further lookups.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class FloorPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView floorPickerItemName;

  private FloorPickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView floorPickerItemName) {
    this.rootView = rootView;
    this.floorPickerItemName = floorPickerItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the binding always wraps the inflated root and not
    // the parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.floor_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPickerItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // With a single required child, id can only be R.id.floor_picker_item_name when the block is
    // left by break.
    missingId: {
      id = R.id.floor_picker_item_name;
      TextView floorPickerItemName = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerItemName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FloorPickerItemBinding((LinearLayout) rootView, floorPickerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
