/*
 * Wraps the map_title layout: a RelativeLayout root that also serves as headerControlBar, plus two
 * LinearLayout children for venue search and venue name. inflate builds the view tree and hands it
 * to bind. bind resolves the children in declaration order and stops at the first one that is
 * absent.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class MapTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerControlBar;

  @NonNull
  public final LinearLayout mapTitleSearchVenueContent;

  @NonNull
  public final LinearLayout mapTitleVenueNameContent;

  private MapTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerControlBar,
      @NonNull LinearLayout mapTitleSearchVenueContent,
      @NonNull LinearLayout mapTitleVenueNameContent) {
    this.rootView = rootView;
    this.headerControlBar = headerControlBar;
    this.mapTitleSearchVenueContent = mapTitleSearchVenueContent;
    this.mapTitleVenueNameContent = mapTitleVenueNameContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment waits for the addView call below, so parent only supplies layout params here. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.map_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTitleBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // headerControlBar is the root itself, so it needs no id lookup and is never the reported
      // missing view. rootView and headerControlBar end up as the same object.
      RelativeLayout headerControlBar = (RelativeLayout) rootView;
      id = R.id.map_title_search_venue_content;
      LinearLayout mapTitleSearchVenueContent = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleSearchVenueContent == null) {
        break missingId;
      }

      // Reached only when the search content was found. If the layout lacked both children, the
      // error names map_title_search_venue_content, because it is checked first.
      id = R.id.map_title_venue_name_content;
      LinearLayout mapTitleVenueNameContent = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleVenueNameContent == null) {
        break missingId;
      }

      return new MapTitleBinding((RelativeLayout) rootView, headerControlBar,
          mapTitleSearchVenueContent, mapTitleVenueNameContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
