/*
 * Wraps an inflated intro_pager_item layout, a LinearLayout holding one ImageView, so callers
 * reach that image through a field instead of searching for it. Both inflate overloads end in
 * bind, which finds the image and builds the holder. The one-argument overload inflates with no
 * parent.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class IntroPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPagerItem;

  private IntroPagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPagerItem) {
    this.rootView = rootView;
    this.imgPagerItem = imgPagerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, so bind
    // always gets the LinearLayout. Attaching is done separately, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.intro_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPagerItemBinding bind(@NonNull View rootView) {
    int id = R.id.img_pager_item;
    ImageView imgPagerItem = ViewBindings.findChildViewById(rootView, id);
    // A root without img_pager_item is rejected here, so a returned binding never holds a null
    // image.
    if (imgPagerItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IntroPagerItemBinding((LinearLayout) rootView, imgPagerItem);
  }
}
