/*
 * Inflates the point-editing form and holds typed references to its CoordinatorLayout root and
 * nine input views: five EditTexts, three Spinners and one ImageView. bind looks each one up by
 * resource id in a fixed order and creates the binding only after all nine are found. Every public
 * field is therefore set and non-null in any instance, and a missing view stops bind with a
 * NullPointerException.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ActivityEditPoiBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editPoiAddress;

  @NonNull
  public final Spinner editPoiCloseTime;

  @NonNull
  public final ImageView editPoiCover;

  @NonNull
  public final EditText editPoiName;

  @NonNull
  public final Spinner editPoiOpenTime;

  @NonNull
  public final EditText editPoiPhone;

  /**
   * Holds the radius as text; no number parsing happens in this class.
   */
  @NonNull
  public final EditText editPoiRadius;

  @NonNull
  public final Spinner editPoiType;

  @NonNull
  public final EditText editPoiWebsite;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityEditPoiBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editPoiAddress, @NonNull Spinner editPoiCloseTime,
      @NonNull ImageView editPoiCover, @NonNull EditText editPoiName,
      @NonNull Spinner editPoiOpenTime, @NonNull EditText editPoiPhone,
      @NonNull EditText editPoiRadius, @NonNull Spinner editPoiType,
      @NonNull EditText editPoiWebsite) {
    this.rootView = rootView;
    this.editPoiAddress = editPoiAddress;
    this.editPoiCloseTime = editPoiCloseTime;
    this.editPoiCover = editPoiCover;
    this.editPoiName = editPoiName;
    this.editPoiOpenTime = editPoiOpenTime;
    this.editPoiPhone = editPoiPhone;
    this.editPoiRadius = editPoiRadius;
    this.editPoiType = editPoiType;
    this.editPoiWebsite = editPoiWebsite;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPoiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params here. Attaching happens in the next
    // step, which dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPoiBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id is
      // reported when several views are absent.
      id = R.id.edit_poi_address;
      EditText editPoiAddress = ViewBindings.findChildViewById(rootView, id);
      if (editPoiAddress == null) {
        break missingId;
      }

      id = R.id.edit_poi_close_time;
      Spinner editPoiCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (editPoiCloseTime == null) {
        break missingId;
      }

      id = R.id.edit_poi_cover;
      ImageView editPoiCover = ViewBindings.findChildViewById(rootView, id);
      if (editPoiCover == null) {
        break missingId;
      }

      id = R.id.edit_poi_name;
      EditText editPoiName = ViewBindings.findChildViewById(rootView, id);
      if (editPoiName == null) {
        break missingId;
      }

      id = R.id.edit_poi_open_time;
      Spinner editPoiOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (editPoiOpenTime == null) {
        break missingId;
      }

      id = R.id.edit_poi_phone;
      EditText editPoiPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPoiPhone == null) {
        break missingId;
      }

      id = R.id.edit_poi_radius;
      EditText editPoiRadius = ViewBindings.findChildViewById(rootView, id);
      if (editPoiRadius == null) {
        break missingId;
      }

      id = R.id.edit_poi_type;
      Spinner editPoiType = ViewBindings.findChildViewById(rootView, id);
      if (editPoiType == null) {
        break missingId;
      }

      id = R.id.edit_poi_website;
      EditText editPoiWebsite = ViewBindings.findChildViewById(rootView, id);
      if (editPoiWebsite == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout.
      return new ActivityEditPoiBinding((CoordinatorLayout) rootView, editPoiAddress,
          editPoiCloseTime, editPoiCover, editPoiName, editPoiOpenTime, editPoiPhone, editPoiRadius,
          editPoiType, editPoiWebsite);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
