/*
 * Binds the poi_category_item layout, a LinearLayout root with an ImageView icon and a TextView
 * name. inflate and bind together ensure that a returned binding has both children. A layout
 * missing either one makes bind throw a NullPointerException whose message carries the resource
 * name of the first missing id.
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

public final class PoiCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poiCategoryIcon;

  @NonNull
  public final TextView poiCategoryName;

  private PoiCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView poiCategoryIcon,
      @NonNull TextView poiCategoryName) {
    this.rootView = rootView;
    this.poiCategoryIcon = poiCategoryIcon;
    this.poiCategoryName = poiCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards takes layout params from parent while letting
    // the caller's flag decide attachment.
    View root = inflater.inflate(R.layout.poi_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.poi_category_icon;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // lets the null test below choose the break.
      ImageView poiCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiCategoryIcon == null) {
        break missingId;
      }

      id = R.id.poi_category_name;
      TextView poiCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (poiCategoryName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when both
      // children were found.
      return new PoiCategoryItemBinding((LinearLayout) rootView, poiCategoryIcon, poiCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
