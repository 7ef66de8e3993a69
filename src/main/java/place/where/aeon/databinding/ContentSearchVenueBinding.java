/*
 * Binds the content_search_venue layout, rooted at a RelativeLayout, to typed fields for two
 * EditTexts, four ImageButtons, a RecyclerView, a RelativeLayout and a plain View. Callers get an
 * instance through inflate, which builds the layout and then calls bind, or by calling bind on a
 * root they already have. bind looks up all nine children by id and throws a NullPointerException
 * naming the first id it cannot find, so every public field of a returned instance is non-null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentSearchVenueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton searchVenueDelete;

  @NonNull
  public final EditText searchVenueFrom;

  @NonNull
  public final ImageButton searchVenueFromClear;

  @NonNull
  public final RelativeLayout searchVenueHeader;

  /**
   * Typed as plain View, so any view class with this id passes bind.
   */
  @NonNull
  public final View searchVenueHeaderSeparator;

  @NonNull
  public final RecyclerView searchVenueListPoi;

  @NonNull
  public final ImageButton searchVenueSwap;

  @NonNull
  public final EditText searchVenueTo;

  @NonNull
  public final ImageButton searchVenueToClear;

  /**
   * Private so the only instances are the ones bind returns after every lookup succeeds.
   */
  private ContentSearchVenueBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton searchVenueDelete, @NonNull EditText searchVenueFrom,
      @NonNull ImageButton searchVenueFromClear, @NonNull RelativeLayout searchVenueHeader,
      @NonNull View searchVenueHeaderSeparator, @NonNull RecyclerView searchVenueListPoi,
      @NonNull ImageButton searchVenueSwap, @NonNull EditText searchVenueTo,
      @NonNull ImageButton searchVenueToClear) {
    this.rootView = rootView;
    this.searchVenueDelete = searchVenueDelete;
    this.searchVenueFrom = searchVenueFrom;
    this.searchVenueFromClear = searchVenueFromClear;
    this.searchVenueHeader = searchVenueHeader;
    this.searchVenueHeaderSeparator = searchVenueHeaderSeparator;
    this.searchVenueListPoi = searchVenueListPoi;
    this.searchVenueSwap = searchVenueSwap;
    this.searchVenueTo = searchVenueTo;
    this.searchVenueToClear = searchVenueToClear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout_ attributes yield no layout params
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.content_search_venue, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchVenueBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup that comes back null leaves the block at once, so only the first missing id
    // reaches the message below.
    missingId: {
      id = R.id.search_venue_delete;
      // The result is cast to ImageButton; a view of another class with this id throws
      // ClassCastException instead of the missing-view error.
      ImageButton searchVenueDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueDelete == null) {
        break missingId;
      }

      id = R.id.search_venue_from;
      EditText searchVenueFrom = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueFrom == null) {
        break missingId;
      }

      id = R.id.search_venue_from_clear;
      ImageButton searchVenueFromClear = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueFromClear == null) {
        break missingId;
      }

      id = R.id.search_venue_header;
      RelativeLayout searchVenueHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueHeader == null) {
        break missingId;
      }

      id = R.id.search_venue_header_separator;
      View searchVenueHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.search_venue_list_poi;
      RecyclerView searchVenueListPoi = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueListPoi == null) {
        break missingId;
      }

      id = R.id.search_venue_swap;
      ImageButton searchVenueSwap = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueSwap == null) {
        break missingId;
      }

      id = R.id.search_venue_to;
      EditText searchVenueTo = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueTo == null) {
        break missingId;
      }

      id = R.id.search_venue_to_clear;
      ImageButton searchVenueToClear = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueToClear == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so the layout root must be a RelativeLayout.
      return new ContentSearchVenueBinding((RelativeLayout) rootView, searchVenueDelete,
          searchVenueFrom, searchVenueFromClear, searchVenueHeader, searchVenueHeaderSeparator,
          searchVenueListPoi, searchVenueSwap, searchVenueTo, searchVenueToClear);
    }
    // Example: with search_venue_swap absent, the block exits after six successful lookups with id
    // at R.id.search_venue_swap, which getResourceName renders as package:id/search_venue_swap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
