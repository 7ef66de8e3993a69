/*
 * Restyles the rows of a routing strip between a default look and a selected look, and offers
 * small view and venue utilities. Both row styling methods resolve a row's icon through the
 * caller's ImageView-to-type map and then through ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP,
 * which stays empty until ConstantsOfRenders.init has run. A row with a stair_type_cir icon gets a
 * new icon and coloured texts. A row without one is treated as a begin or end pin and is tinted
 * instead. The remaining methods measure horizontal overflow, convert dp to pixels and search a
 * venue tree for a POI by reference id.
 */
package where.place.poc.view.renderers.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.torrevia.maputils.R;

import java.util.HashMap;

import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.modelproxies.VenueModelProxy;
import where.place.poc.view.renderers.MyLog;

public class IndoorMapHelper {

    /**
     * Resets the routing rows to black text and their type icons; typePOI must hold the POI type
     * string for each row's stair_type_cir ImageView.
     */
    public static void setDefaultViewRoutingItem(final LinearLayout linearLayoutRoutingItem,
                                                  final HashMap<ImageView, String> typePOI) {
        // The last child is excluded: with 5 children, rows 0 to 3 are reset and row 4 is left
        // alone.
        final int sizeItem = linearLayoutRoutingItem.getChildCount() - 1;
        for (int i = 0; i < sizeItem; i++) {
            final View view = linearLayoutRoutingItem.getChildAt(i);
            final ImageView iconView = view.findViewById(R.id.stair_type_cir);
            final TextView floorName = view.findViewById(R.id.floor_name);
            final TextView venueName = view.findViewById(R.id.venue_name);
            // The lookup runs before the null check; HashMap allows a null key, so
            // typePOI.get(null) simply returns its entry for null or nothing.
            Integer iconId = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get(typePOI.get(iconView));
            if (iconId == null) {
                // The fallback key is "poi_default", with an underscore, and exists only if the
                // map passed to init contained it.
                iconId = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
            }

            // A row without the icon view is a begin or end pin, so it gets the tint reset and its
            // text views are not touched.
            if (iconView == null) {
                setDefaultViewBeginOrEnd(view);
                continue;
            }
            iconView.setImageResource(iconId);
            floorName.setTextColor(ContextCompat.getColor(linearLayoutRoutingItem.getContext(), android.R.color.black));
            venueName.setTextColor(ContextCompat.getColor(linearLayoutRoutingItem.getContext(), android.R.color.black));
        }
    }

    /**
     * Tints direct ImageView children black; anything that is not a ViewGroup is left unchanged.
     */
    public static void setDefaultViewBeginOrEnd(final View view) {
        if (!(view instanceof ViewGroup))
            return;
        final ViewGroup viewRoot = (ViewGroup) view;
        // As in the row loop, the last child is skipped, so in a group of 3 children only indexes
        // 0 and 1 are checked.
        final int totalChildCount = viewRoot.getChildCount() - 1;
        for (int i = 0; i < totalChildCount; i++) {
            final View childView = viewRoot.getChildAt(i);

            if (childView instanceof ImageView) {
                ImageViewCompat.setImageTintList(((ImageView) childView),
                        ColorStateList.valueOf(ContextCompat.getColor(viewRoot.getContext(),
                                android.R.color.black)));
            }
        }
    }

    /**
     * typePin 0 tints with item_selected_color and any other value uses
     * red_outline_button_bg_color; the last child is skipped as in setDefaultViewBeginOrEnd.
     */
    public static void setSelectedBeginOrEnd(final View view, int typePin) {
        if (!(view instanceof ViewGroup))
            return;
        final ViewGroup viewRoot = (ViewGroup) view;
        final int totalChildCount = viewRoot.getChildCount() - 1;
        for (int i = 0; i < totalChildCount; i++) {
            final View childView = viewRoot.getChildAt(i);

            if (childView instanceof ImageView) {
                ImageViewCompat.setImageTintList(((ImageView) childView),
                        ColorStateList.valueOf(ContextCompat.getColor(viewRoot.getContext(),
                                typePin == 0 ? R.color.item_selected_color : R.color.red_outline_button_bg_color)));
            }
        }
    }

    /**
     * Selected counterpart of setDefaultViewRoutingItem for one row: same icon lookup and
     * fallback, with item_selected_color on both texts.
     */
    public static void setSelectedRoutingItem(final View view, final HashMap<ImageView, String> typePOI, final int typePinPOI) {
        final Context mContext = view.getContext();
        final ImageView iconView = view.findViewById(R.id.stair_type_cir);
        final TextView floorName = view.findViewById(R.id.floor_name);
        final TextView venueName = view.findViewById(R.id.venue_name);
        Integer iconId = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get(typePOI.get(iconView));

        if (iconId == null) {
            iconId = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
        }
        // Pin rows pass typePinPOI on to choose between the two highlight colours.
        if (iconView == null) {
            setSelectedBeginOrEnd(view, typePinPOI);
            return;
        }
        iconView.setImageResource(iconId);
        floorName.setTextColor(ContextCompat.getColor(mContext, R.color.item_selected_color));
        venueName.setTextColor(ContextCompat.getColor(mContext, R.color.item_selected_color));

    }

    /**
     * Checks whether the first child is wider than the visible area of the scroll view; with no
     * child the result is false.
     */
    public static boolean canScroll(HorizontalScrollView horizontalScrollView) {
        boolean canScroll = false;
        View child = horizontalScrollView.getChildAt(0);
        if (child != null) {
            int childWidth = child.getWidth();
            // Example: view width 300, child 280, padding 16 on each side gives 312, so 300 < 312
            // and the result is true.
            canScroll = horizontalScrollView.getWidth() < childWidth
                    + horizontalScrollView.getPaddingLeft()
                    + horizontalScrollView.getPaddingRight();
        }

        return canScroll;
    }

    /**
     * Converts dp to whole pixels using the display density.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 7 dp at
        // density 1.5 is 10.5, plus 0.5 makes 11.0, so the result is 11.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the first POI whose refId equals poiRef, or null; vMapVenue must not be null, and a
     * null poiRef never matches.
     */
    public static PoiModelProxy getPoiFromVenue(String poiRef, VenueModelProxy vMapVenue) {
        MyLog.logDebug("getPoiFromVenueRef Poi " + poiRef + "in " + vMapVenue);

        // Search order is the venue's own floors, then getSubVenueList, then getmSubvenues, so a
        // refId found earlier wins.
        for (FloorModelProxy floor : vMapVenue.getFloorModelList()) {
            for (PoiModelProxy poi : floor.getPoiModelList()) {
                if (poi.getRefId() != null && poi.getRefId().equals(poiRef)) {
                    return poi;
                }
            }
        }
        // Either sub-venue list may be null and is then skipped; floor and POI lists inside are
        // used without null checks.
        if (vMapVenue.getSubVenueList() != null) {
            for (VenueModelProxy sub : vMapVenue.getSubVenueList()) {
                for (FloorModelProxy floor : sub.getFloorModelList()) {
                    for (PoiModelProxy poi : floor.getPoiModelList()) {
                        if (poi.getRefId() != null && poi.getRefId().equals(poiRef)) {
                            return poi;
                        }
                    }
                }
            }
        }

        if (vMapVenue.getmSubvenues() != null) {
            for (VenueModelProxy sub : vMapVenue.getmSubvenues()) {
                for (FloorModelProxy floor : sub.getFloorModelList()) {
                    for (PoiModelProxy poi : floor.getPoiModelList()) {
                        if (poi.getRefId() != null && poi.getRefId().equals(poiRef)) {
                            return poi;
                        }
                    }
                }
            }
        }

        // Reached only when no floor in any of the three sources holds a matching POI.
        return null;
    }


}
