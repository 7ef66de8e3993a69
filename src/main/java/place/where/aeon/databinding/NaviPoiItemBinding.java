/*
 * Binds the navi_poi_item layout: a LinearLayout root that doubles as naviViewItem, plus the
 * poi_item_name and poi_item_position TextViews. bind looks up the name, then the position, and
 * throws naming the first id it cannot find. Otherwise, every field refers to a view from the same
 * tree.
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

public final class NaviPoiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout naviViewItem;

  @NonNull
  public final TextView poiItemName;

  @NonNull
  public final TextView poiItemPosition;

  private NaviPoiItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout naviViewItem,
      @NonNull TextView poiItemName, @NonNull TextView poiItemPosition) {
    this.rootView = rootView;
    this.naviViewItem = naviViewItem;
    this.poiItemName = poiItemName;
    this.poiItemPosition = poiItemPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. With attachToParent true, parent must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.navi_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviPoiItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // naviViewItem is the root view itself rather than a child, so it is taken by cast and is
      // never the reported missing id. getRoot and naviViewItem return the same object.
      LinearLayout naviViewItem = (LinearLayout) rootView;
      id = R.id.poi_item_name;
      TextView poiItemName = ViewBindings.findChildViewById(rootView, id);
      if (poiItemName == null) {
        break missingId;
      }

      id = R.id.poi_item_position;
      TextView poiItemPosition = ViewBindings.findChildViewById(rootView, id);
      if (poiItemPosition == null) {
        break missingId;
      }

      // Reaching this point means both TextViews were found. A missing poi_item_name would have
      // broken out before poi_item_position was looked up.
      return new NaviPoiItemBinding((LinearLayout) rootView, naviViewItem, poiItemName,
          poiItemPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
