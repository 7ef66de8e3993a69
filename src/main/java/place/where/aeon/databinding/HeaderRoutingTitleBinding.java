/*
 * Wraps the routing title header layout: a LinearLayout root whose header bar and two TextViews
 * are found by id. inflate inflates the layout, optionally attaches it, and passes the root to
 * bind. bind resolves all three children before constructing, so every field is non-null on any
 * instance it returns; otherwise it throws naming the first missing view.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class HeaderRoutingTitleBinding implements ViewBinding {
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final LinearLayout headerRoutingBar;

  @NotNull
  public final TextView routingBarFromPoi;

  @NotNull
  public final TextView routingBarToPoi;

  private HeaderRoutingTitleBinding(@NotNull LinearLayout rootView,
      @NotNull LinearLayout headerRoutingBar, @NotNull TextView routingBarFromPoi,
      @NotNull TextView routingBarToPoi) {
    this.rootView = rootView;
    this.headerRoutingBar = headerRoutingBar;
    this.routingBarFromPoi = routingBarFromPoi;
    this.routingBarToPoi = routingBarToPoi;
  }

  @NotNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static HeaderRoutingTitleBinding inflate(@NotNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets neither container layout params nor attachment.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static HeaderRoutingTitleBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; any attaching is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.header_routing_title, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must not be null there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static HeaderRoutingTitleBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The first null breaks out with id unchanged. If routing_bar_from_poi is absent, id still
    // holds R.id.routing_bar_from_poi at the throw, and routing_bar_to_poi is never searched.
    missingId: {
      id = R.id.header_routing_bar;
      LinearLayout headerRoutingBar = ViewBindings.findChildViewById(rootView, id);
      if (headerRoutingBar == null) {
        break missingId;
      }

      id = R.id.routing_bar_from_poi;
      TextView routingBarFromPoi = ViewBindings.findChildViewById(rootView, id);
      if (routingBarFromPoi == null) {
        break missingId;
      }

      id = R.id.routing_bar_to_poi;
      TextView routingBarToPoi = ViewBindings.findChildViewById(rootView, id);
      if (routingBarToPoi == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new HeaderRoutingTitleBinding((LinearLayout) rootView, headerRoutingBar,
          routingBarFromPoi, routingBarToPoi);
    }
    // Resolves the stored id to its resource name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
