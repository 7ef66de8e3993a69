/*
 * Wraps an inflated header layout whose root is a RelativeLayout and exposes its
 * baseVenueHeaderMore ImageView and its venue-name TextView as public final fields. Both inflate
 * overloads funnel into bind, which looks up each child by ID and either builds the holder or
 * throws with the name of the first ID it could not find. Once built, an instance never changes,
 * so callers read the fields directly instead of searching the view tree again.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

/**
 * The page header layout.
 */
public final class BaseVenueHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView baseVenueHeaderMore;

  @NonNull
  public final TextView baseVenueHeaderVenueName;

  private BaseVenueHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView baseVenueHeaderMore, @NonNull TextView baseVenueHeaderVenueName) {
    this.rootView = rootView;
    this.baseVenueHeaderMore = baseVenueHeaderMore;
    this.baseVenueHeaderVenueName = baseVenueHeaderVenueName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseVenueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseVenueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; attaching happens below only when asked, and a true flag with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.base_venue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseVenueHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the ID being looked up.
    missingId: {
      id = R.id.base_venue_header_more;
      ImageView baseVenueHeaderMore = ViewBindings.findChildViewById(rootView, id);
      if (baseVenueHeaderMore == null) {
        break missingId;
      }

      id = R.id.base_venue_header_venue_name;
      TextView baseVenueHeaderVenueName = ViewBindings.findChildViewById(rootView, id);
      if (baseVenueHeaderVenueName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new BaseVenueHeaderBinding((RelativeLayout) rootView, baseVenueHeaderMore,
          baseVenueHeaderVenueName);
    }
    // For example, if the venue name view is absent, id is R.id.base_venue_header_venue_name here
    // and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
