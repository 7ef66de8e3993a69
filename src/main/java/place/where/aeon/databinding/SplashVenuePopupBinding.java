/*
 * Binds the splash_venue_popup layout to typed final fields. Its RelativeLayout root holds a
 * check-in Button, a close ImageView and an image ImageView. Both inflate overloads end in bind,
 * which finds the three children by id in a fixed order. Only then does it build the binding, so a
 * returned instance always holds all three views.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class SplashVenuePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button splashVenueCheckIn;

  @NonNull
  public final ImageView splashVenueClose;

  @NonNull
  public final ImageView splashVenueImage;

  private SplashVenuePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button splashVenueCheckIn, @NonNull ImageView splashVenueClose,
      @NonNull ImageView splashVenueImage) {
    this.rootView = rootView;
    this.splashVenueCheckIn = splashVenueCheckIn;
    this.splashVenueClose = splashVenueClose;
    this.splashVenueImage = splashVenueImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashVenuePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashVenuePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView fails. With false, the parent, if there
    // is one, only supplies layout parameters to the inflated root.
    View root = inflater.inflate(R.layout.splash_venue_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashVenuePopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if the check-in button and close icon are found but splash_venue_image is not,
    // the third check breaks out with id equal to R.id.splash_venue_image. The thrown message then
    // names that resource.
    missingId: {
      id = R.id.splash_venue_check_in;
      Button splashVenueCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (splashVenueCheckIn == null) {
        break missingId;
      }

      id = R.id.splash_venue_close;
      ImageView splashVenueClose = ViewBindings.findChildViewById(rootView, id);
      if (splashVenueClose == null) {
        break missingId;
      }

      id = R.id.splash_venue_image;
      ImageView splashVenueImage = ViewBindings.findChildViewById(rootView, id);
      if (splashVenueImage == null) {
        break missingId;
      }

      // The views are passed in constructor order; the two ImageViews share a type, so swapping
      // them would still compile.
      return new SplashVenuePopupBinding((RelativeLayout) rootView, splashVenueCheckIn,
          splashVenueClose, splashVenueImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
