/*
 * Binds the venue filter layout, a LinearLayout root holding seven rows, each a RelativeLayout
 * paired with a CheckBox: airport, hotels, malls, parks, stations, tourist and trade show. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up all fourteen
 * child views in a fixed order and builds the holder only when every one is found. Callers reach
 * each row and its check box through public final fields set once in the constructor.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

/**
 * It holds the rows and check boxes of the venue types you can filter by.
 */
public final class ContentFilterVenueBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so a root of another type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each venue type has one CheckBox field and one RelativeLayout row field, and the pairs are
   * declared in the same order in which bind looks them up.
   */
  @NonNull
  public final CheckBox filterVenueAirportCheckbox;

  @NonNull
  public final RelativeLayout filterVenueAirportRow;

  @NonNull
  public final CheckBox filterVenueHotelsCheckbox;

  @NonNull
  public final RelativeLayout filterVenueHotelsRow;

  @NonNull
  public final CheckBox filterVenueMallsCheckbox;

  @NonNull
  public final RelativeLayout filterVenueMallsRow;

  @NonNull
  public final CheckBox filterVenueParksCheckbox;

  @NonNull
  public final RelativeLayout filterVenueParksRow;

  @NonNull
  public final CheckBox filterVenueStationsCheckbox;

  @NonNull
  public final RelativeLayout filterVenueStationsRow;

  @NonNull
  public final CheckBox filterVenueTouristCheckbox;

  @NonNull
  public final RelativeLayout filterVenueTouristRow;

  @NonNull
  public final CheckBox filterVenueTradeShowCheckbox;

  @NonNull
  public final RelativeLayout filterVenueTradeShowRow;

  /**
   * Stores the fourteen views as given; since the constructor is private and called only from
   * bind, every field of a built instance refers to a view that was found.
   */
  private ContentFilterVenueBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox filterVenueAirportCheckbox,
      @NonNull RelativeLayout filterVenueAirportRow,
      @NonNull CheckBox filterVenueHotelsCheckbox,
      @NonNull RelativeLayout filterVenueHotelsRow,
      @NonNull CheckBox filterVenueMallsCheckbox,
      @NonNull RelativeLayout filterVenueMallsRow,
      @NonNull CheckBox filterVenueParksCheckbox,
      @NonNull RelativeLayout filterVenueParksRow,
      @NonNull CheckBox filterVenueStationsCheckbox,
      @NonNull RelativeLayout filterVenueStationsRow,
      @NonNull CheckBox filterVenueTouristCheckbox,
      @NonNull RelativeLayout filterVenueTouristRow,
      @NonNull CheckBox filterVenueTradeShowCheckbox,
      @NonNull RelativeLayout filterVenueTradeShowRow) {
    this.rootView = rootView;
    this.filterVenueAirportCheckbox = filterVenueAirportCheckbox;
    this.filterVenueAirportRow = filterVenueAirportRow;
    this.filterVenueHotelsCheckbox = filterVenueHotelsCheckbox;
    this.filterVenueHotelsRow = filterVenueHotelsRow;
    this.filterVenueMallsCheckbox = filterVenueMallsCheckbox;
    this.filterVenueMallsRow = filterVenueMallsRow;
    this.filterVenueParksCheckbox = filterVenueParksCheckbox;
    this.filterVenueParksRow = filterVenueParksRow;
    this.filterVenueStationsCheckbox = filterVenueStationsCheckbox;
    this.filterVenueStationsRow = filterVenueStationsRow;
    this.filterVenueTouristCheckbox = filterVenueTouristCheckbox;
    this.filterVenueTouristRow = filterVenueTouristRow;
    this.filterVenueTradeShowCheckbox = filterVenueTradeShowCheckbox;
    this.filterVenueTradeShowRow = filterVenueTradeShowRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ContentFilterVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFilterVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but does not attach; addView runs only if
    // attachToParent is true, so a null parent with a true flag throws.
    View root = inflater.inflate(R.layout.content_filter_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFilterVenueBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves id naming exactly the view that was not found.
    missingId: {
      // Lookups go check box then row for each venue type; the first miss ends the search, so
      // later views are never looked up.
      id = R.id.filter_venue_airport_checkbox;
      CheckBox filterVenueAirportCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueAirportCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_airport_row;
      RelativeLayout filterVenueAirportRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueAirportRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_hotels_checkbox;
      CheckBox filterVenueHotelsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueHotelsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_hotels_row;
      RelativeLayout filterVenueHotelsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueHotelsRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_malls_checkbox;
      CheckBox filterVenueMallsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueMallsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_malls_row;
      RelativeLayout filterVenueMallsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueMallsRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_parks_checkbox;
      CheckBox filterVenueParksCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueParksCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_parks_row;
      RelativeLayout filterVenueParksRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueParksRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_stations_checkbox;
      CheckBox filterVenueStationsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueStationsCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_stations_row;
      RelativeLayout filterVenueStationsRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueStationsRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_tourist_checkbox;
      CheckBox filterVenueTouristCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueTouristCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_venue_tourist_row;
      RelativeLayout filterVenueTouristRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueTouristRow == null) {
        break missingId;
      }

      id = R.id.filter_venue_trade_show_checkbox;
      CheckBox filterVenueTradeShowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueTradeShowCheckbox == null) {
        break missingId;
      }

      // Last of the fourteen lookups; only when it succeeds does control reach the constructor
      // call.
      id = R.id.filter_venue_trade_show_row;
      RelativeLayout filterVenueTradeShowRow = ViewBindings.findChildViewById(rootView, id);
      if (filterVenueTradeShowRow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two of the same type
      // would still compile but bind the wrong views to the fields.
      return new ContentFilterVenueBinding((LinearLayout) rootView, filterVenueAirportCheckbox,
          filterVenueAirportRow, filterVenueHotelsCheckbox, filterVenueHotelsRow,
          filterVenueMallsCheckbox, filterVenueMallsRow, filterVenueParksCheckbox,
          filterVenueParksRow, filterVenueStationsCheckbox, filterVenueStationsRow,
          filterVenueTouristCheckbox, filterVenueTouristRow, filterVenueTradeShowCheckbox,
          filterVenueTradeShowRow);
    }
    // For example, if the parks row is missing while the airport, hotels and malls views and the
    // parks check box are present, id is R.id.filter_venue_parks_row and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
