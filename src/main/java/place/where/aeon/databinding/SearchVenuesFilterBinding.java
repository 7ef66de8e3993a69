/*
 * Binds the search_venues_filter layout, giving typed access to four checkbox and row pairs plus a
 * TextView under a LinearLayout root. inflate inflates the layout and delegates to bind. bind
 * looks up the nine required children in a fixed order and builds the binding only after every one
 * is found, so all public fields are non-null on any instance. The root is exposed twice, through
 * getRoot and through searchVenuesFilterLayout.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class SearchVenuesFilterBinding implements ViewBinding {
  /**
   * The root LinearLayout; bind stores the same object here and in searchVenuesFilterLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checkboxes and their rows are bound as separate fields. bind requires both views of each pair,
   * so a layout that drops either one fails to bind.
   */
  @NonNull
  public final CheckBox filterVenueHotelsCheckbox;

  @NonNull
  public final LinearLayout filterVenueHotelsRow;

  @NonNull
  public final CheckBox filterVenueMallsCheckbox;

  @NonNull
  public final LinearLayout filterVenueMallsRow;

  @NonNull
  public final CheckBox filterVenueParksCheckbox;

  @NonNull
  public final LinearLayout filterVenueParksRow;

  @NonNull
  public final CheckBox filterVenueStationsCheckbox;

  @NonNull
  public final LinearLayout filterVenueStationsRow;

  @NonNull
  public final LinearLayout searchVenuesFilterLayout;

  @NonNull
  public final TextView textView;

  /**
   * Called only from bind, after every lookup has returned non-null; it stores the references
   * without checking them.
   */
  private SearchVenuesFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox filterVenueHotelsCheckbox, @NonNull LinearLayout filterVenueHotelsRow,
      @NonNull CheckBox filterVenueMallsCheckbox, @NonNull LinearLayout filterVenueMallsRow,
      @NonNull CheckBox filterVenueParksCheckbox, @NonNull LinearLayout filterVenueParksRow,
      @NonNull CheckBox filterVenueStationsCheckbox, @NonNull LinearLayout filterVenueStationsRow,
      @NonNull LinearLayout searchVenuesFilterLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.filterVenueHotelsCheckbox = filterVenueHotelsCheckbox;
    this.filterVenueHotelsRow = filterVenueHotelsRow;
    this.filterVenueMallsCheckbox = filterVenueMallsCheckbox;
    this.filterVenueMallsRow = filterVenueMallsRow;
    this.filterVenueParksCheckbox = filterVenueParksCheckbox;
    this.filterVenueParksRow = filterVenueParksRow;
    this.filterVenueStationsCheckbox = filterVenueStationsCheckbox;
    this.filterVenueStationsRow = filterVenueStationsRow;
    this.searchVenuesFilterLayout = searchVenuesFilterLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchVenuesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchVenuesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the root
    // while inflate still returns the root itself. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.search_venues_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchVenuesFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Every lookup writes id first, so leaving the block by break leaves id at the ID that was not
    // found; only the first missing view is reported.
    missingId: {
      id = R.id.filter_venue_hotels_checkbox;
      CheckBox filterVenueHotelsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueHotelsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_hotels_row;
      LinearLayout filterVenueHotelsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueHotelsRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_malls_checkbox;
      CheckBox filterVenueMallsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueMallsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_malls_row;
      LinearLayout filterVenueMallsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueMallsRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_parks_checkbox;
      CheckBox filterVenueParksCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueParksCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_parks_row;
      LinearLayout filterVenueParksRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueParksRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_stations_checkbox;
      CheckBox filterVenueStationsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueStationsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_stations_row;
      LinearLayout filterVenueStationsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueStationsRow == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, so this field cannot be missing, and id keeps
      // the value from the stations-row lookup, which has already succeeded.
      LinearLayout searchVenuesFilterLayout = (LinearLayout) rootView;

      // The layout's ID is literally textView, so a missing view here is reported under that name.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SearchVenuesFilterBinding((LinearLayout) rootView, filterVenueHotelsCheckbox,
          filterVenueHotelsRow, filterVenueMallsCheckbox, filterVenueMallsRow,
          filterVenueParksCheckbox, filterVenueParksRow, filterVenueStationsCheckbox,
          filterVenueStationsRow, searchVenuesFilterLayout, textView);
    }
    // getResourceName gives the package:type/entry name for the ID left in id. For example, if
    // every checkbox is found but filter_venue_parks_row is absent, that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
