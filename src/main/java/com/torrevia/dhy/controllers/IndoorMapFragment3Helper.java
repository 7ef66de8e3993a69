/*
 * Static helpers for an indoor map screen: they restyle routing list rows, test whether a
 * horizontal scroll view overflows, convert dp to pixels, find POIs in a venue tree, and step
 * deep-link handling forward. combineTask is the core. It reads the pending deep link, the current
 * venue and floor, and the selected origin and destination POIs from LiveData holders. Each call
 * takes at most one step: it switches venue or floor through the controller, or posts a resolved
 * POI. The link is handed to appLinkObjectMediator, and the pending link cleared, only once that
 * state already matches the link. Both getPoiFromVenue overloads search the venue's own floors,
 * then getSubVenueList, then getmSubvenues, and return the first match.
 */
package com.torrevia.dhy.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.torrevia.dhy.R;
import com.torrevia.dhy.fragments.FlutterAndroidCommunication;

import java.util.HashMap;

import place.where.common.MyLog;
import place.where.common.apimodels.AppLinkObject;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.VenueData;
import place.where.common.utils.ConstantsOfData;

public class IndoorMapFragment3Helper {
    /**
     * Resets every row except the last to its default look. A row's icon comes from its type
     * string: map holds that string keyed by the row's ImageView, and TYPE_ICON_MAP turns it into
     * a drawable. When either lookup yields nothing, marker_1 is used.
     */
    public static void setDefaultViewRoutingItem(LinearLayout llListItem, HashMap<ImageView, String> map) {
        // The bound stops one short of the child count, so the last child is never touched; with 4
        // children only indices 0 to 2 are reset.
        for (int i = 0; i < llListItem.getChildCount() - 1; i++) {
            View routingListItem = llListItem.getChildAt(i);
            ImageView imgStairType = routingListItem.findViewById(R.id.stair_type_cir);
            TextView txtFloor = routingListItem.findViewById(R.id.floor_name);
            TextView txtVenueName = routingListItem.findViewById(R.id.venue_name);

            Integer imgDrawable = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(map.get(imgStairType));
            if (imgDrawable == null) {
                imgDrawable = R.drawable.marker_1;
            }
            // Rows without a stair_type_cir view are skipped entirely, so their text colors are
            // left as they were, not just their icon.
            if (imgStairType != null) {
                imgStairType.setImageResource(imgDrawable);
                txtFloor.setTextColor(ContextCompat.getColor(llListItem.getContext(), R.color.black));
                txtVenueName.setTextColor(ContextCompat.getColor(llListItem.getContext(), R.color.black));
            }
        }
    }

    /**
     * Compares the scroll view's own width with the content width plus horizontal padding. For
     * example, width 300, child 280 and padding 16 + 16 give 312 > 300, so it returns true. With
     * no child it returns false.
     */
    public static boolean canScroll(HorizontalScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        if (child != null) {
            int childWidth = child.getWidth();
            return scrollView.getWidth() < childWidth + scrollView.getPaddingLeft()
                    + scrollView.getPaddingRight();
        }
        return false;
    }

    public static int getPixelsFromDp(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating. For example, 3dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5 rather than 4.
        return (int) (dps * scale + 0.5f);
    }

    /**
     * Matches on refId with equals, so a POI whose refId is null never matches. Only one level of
     * sub-venues is searched; sub-venues of sub-venues are not visited. Returns null when nothing
     * matches.
     */
    public static PoiModel getPoiFromVenue(String ref, VenueModel venue) {
        MyLog.logDebug("getPoiFromVenueRef Poi " + ref + "in " + venue);
        for (FloorModel floor : venue.getFloorModelList()) {
            for (PoiModel poi : floor.getPoiModelList()) {
                if (poi.getRefId() != null && poi.getRefId().equals(ref)) {
                    return poi;
                }
            }
        }

        // The two sub-venue lists are null-checked, but floor lists and POI lists are read without
        // checks, so they must be non-null.
        if (venue.getSubVenueList() != null) {
            for (VenueModel venue1 : venue.getSubVenueList()) {
                for (FloorModel floor : venue1.getFloorModelList()) {
                    for (PoiModel poi : floor.getPoiModelList()) {
                        if (poi.getRefId() != null && poi.getRefId().equals(ref)) {
                            return poi;
                        }
                    }
                }
            }

        }
        if (venue.getmSubvenues() != null) {
            for (VenueModel venue1 : venue.getmSubvenues()) {
                for (FloorModel floor : venue1.getFloorModelList()) {
                    for (PoiModel poi : floor.getPoiModelList()) {
                        if (poi.getRefId() != null && poi.getRefId().equals(ref)) {
                            return poi;
                        }
                    }
                }
            }

        }
        return null;
    }


    /**
     * A positive id looks up a POI; a negative id builds a POI from the indoor node with the absolute id.
     */
    public static PoiModel getPoiFromVenue(long id, VenueModel venue) {
        // An id of 0 takes neither branch and returns null. For a positive id, matching is on the
        // POI id in the same venue, getSubVenueList, getmSubvenues order as the ref lookup.
        MyLog.logDebug("getPoiFromVenue Poi " + id + "in " + venue);
        if (id > 0) {
            for (FloorModel floor : venue.getFloorModelList()) {
                for (PoiModel poi : floor.getPoiModelList()) {
                    if (poi.getId() == id) {
                        return poi;
                    }
                }
            }

            if (venue.getSubVenueList() != null) {
                for (VenueModel venue1 : venue.getSubVenueList()) {
                    for (FloorModel floor : venue1.getFloorModelList()) {
                        for (PoiModel poi : floor.getPoiModelList()) {
                            if (poi.getId() == id) {
                                return poi;
                            }
                        }
                    }
                }

            }
            if (venue.getmSubvenues() != null) {
                for (VenueModel venue1 : venue.getmSubvenues()) {
                    for (FloorModel floor : venue1.getFloorModelList()) {
                        for (PoiModel poi : floor.getPoiModelList()) {
                            if (poi.getId() == id) {
                                return poi;
                            }
                        }
                    }
                }

            }
        } else if (id < 0) {
            // One instance is created up front and only returned once filled from a matching node.
            // Its id is set back to the negative value, so -42 matches node 42 and yields a POI
            // with id -42. Passing that id in again rebuilds the same POI.
            PoiModel poiModel = new PoiModel();
            for (FloorModel floorModel : venue.getFloorModelList()) {
                for (IndoorNodeModel nodeModel : floorModel.getIndoorNodeModelList()) {
                    if (nodeModel.getId() == Math.abs(id)) {
                        poiModel.setLatitude(nodeModel.getNodeLat());
                        poiModel.setLongitude(nodeModel.getNodeLong());
                        poiModel.setId(nodeModel.getId() * -1L);
                        poiModel.setPoiType("");
                        // onSubVenue depends on the venue passed in, not on the venue where the
                        // node was found. The parent venue and floor, in contrast, come from the
                        // node's own floor, so a node found in a sub-venue points to that
                        // sub-venue.
                        poiModel.setOnSubVenue(venue.getParentVenue() != null);
                        poiModel.setLocation(new LatLng(nodeModel.getNodeLat(), nodeModel.getNodeLong()));
                        poiModel.setParentVenue(nodeModel.getParentFloor().getParentVenue());
                        poiModel.setParentFloor(nodeModel.getParentFloor());
                        return poiModel;
                    }
                }
            }

            if (venue.getSubVenueList() != null) {
                for (VenueModel venue1 : venue.getSubVenueList()) {
                    for (FloorModel floorModel : venue1.getFloorModelList()) {
                        for (IndoorNodeModel nodeModel : floorModel.getIndoorNodeModelList()) {
                            if (nodeModel.getId() == Math.abs(id)) {
                                poiModel.setLatitude(nodeModel.getNodeLat());
                                poiModel.setLongitude(nodeModel.getNodeLong());
                                poiModel.setId(nodeModel.getId() * -1L);
                                poiModel.setPoiType("");
                                poiModel.setOnSubVenue(venue.getParentVenue() != null);
                                poiModel.setLocation(new LatLng(nodeModel.getNodeLat(), nodeModel.getNodeLong()));
                                poiModel.setParentVenue(nodeModel.getParentFloor().getParentVenue());
                                poiModel.setParentFloor(nodeModel.getParentFloor());
                                return poiModel;
                            }
                        }
                    }
                }
            }
            if (venue.getmSubvenues() != null) {
                for (VenueModel venue1 : venue.getmSubvenues()) {
                    for (FloorModel floorModel : venue1.getFloorModelList()) {
                        for (IndoorNodeModel nodeModel : floorModel.getIndoorNodeModelList()) {
                            if (nodeModel.getId() == Math.abs(id)) {
                                poiModel.setLatitude(nodeModel.getNodeLat());
                                poiModel.setLongitude(nodeModel.getNodeLong());
                                poiModel.setId(nodeModel.getId() * -1L);
                                poiModel.setPoiType("");
                                poiModel.setOnSubVenue(venue.getParentVenue() != null);
                                poiModel.setLocation(new LatLng(nodeModel.getNodeLat(), nodeModel.getNodeLong()));
                                poiModel.setParentVenue(nodeModel.getParentFloor().getParentVenue());
                                poiModel.setParentFloor(nodeModel.getParentFloor());
                                return poiModel;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * Requires a pending link plus a current floor and venue; otherwise nothing happens. postValue
     * applies asynchronously on the main thread, so getValue on these holders does not see values
     * posted during this call. Each posted POI is therefore confirmed on a later call, when the
     * "already selected" branch is taken.
     */
    public static void combineTask(MutableLiveData<AppLinkObject> currentDeeplink, MutableLiveData<FloorModel> floor,
                                   MutableLiveData<VenueModel> venueModel, MutableLiveData<PoiModel> poiModel, MutableLiveData<PoiModel> poiTo
            , MediatorLiveData<AppLinkObject> appLinkObjectMediator, VenueData venueData, IndoorMapController controller) {

        AppLinkObject appLinkObject = currentDeeplink.getValue();

        if (appLinkObject != null && floor.getValue() != null && venueModel.getValue() != null) {
            // This is a reference comparison, so a distinct but equal AppLinkObject is processed
            // again, while the exact object already handed to the mediator is ignored.
            if (appLinkObject == appLinkObjectMediator.getValue()) {
                return;
            }

            // A type not listed here matches no case, so nothing happens and the link stays
            // pending in currentDeeplink.
            switch (appLinkObject.type) {
                case "venue_qr":
                case "filter_qr":
                    controller.closeRouteMode();
                    // On a venue mismatch only the navigation is requested. The link stays
                    // pending, so a call made with the new venue in place goes on to the floor
                    // check.
                    if (appLinkObject.venueId != venueModel.getValue().getId()) {
                        controller.navigateToVenue(appLinkObject.venueId);
                    } else {
                        if (appLinkObject.floorId != floor.getValue().getId()) {
                            // Linear search for the target floor's position in the current venue's
                            // floor list. If the floor is absent, index stays -1, no switch is
                            // made, and the link remains pending.
                            int index = -1;
                            for (int i = 0; i < venueModel.getValue().getFloorModelList().size(); i++) {
                                if (venueModel.getValue().getFloorModelList().get(i).getId() == appLinkObject.floorId) {
                                    index = i;
                                    break;
                                }
                            }
                            MyLog.logDebug("");
                            if (index > -1) {
                                controller.onFloorPickerItemClick(venueModel.getValue().getFloorModelList().get(index), index);
                            }
                            return;
                        } else {
                            // Reached only when both the venue and floor already match. The link
                            // moves to the mediator and the pending slot is emptied, so it is not
                            // handled twice.
                            appLinkObjectMediator.postValue(appLinkObject);
                            currentDeeplink.postValue(null);
                        }
                    }
                    break;
                case "poi_qr":
                case "poi":
                    controller.closeRouteMode();
                    // The selected POI counts as handled only when its id equals poiId. It must
                    // then also sit in the current venue and on the current floor before the link
                    // is handed on.
                    if (poiModel.getValue() != null && poiModel.getValue().getId() == appLinkObject.poiId) {
                        // The venue is compared with the one owning the POI's floor. For example,
                        // current venue 10 and a POI whose floor belongs to venue 12 lead to
                        // navigateToVenue(12).
                        if (venueModel.getValue().getId() != poiModel.getValue().getParentFloor().getParentVenue().getId()) {
                            MyLog.logDebug("khac venue " + venueModel.getValue().getId() + " " + poiModel.getValue().getParentFloor().getParentVenue().getId());
                            controller.navigateToVenue(poiModel.getValue().getParentFloor().getParentVenue().getId());
                        } else {
                            VenueModel venueModel1 = venueModel.getValue();
                            if (floor.getValue().getId() != poiModel.getValue().getParentFloor().getId()) {
                                int index = -1;
                                for (int i = 0; i < venueModel1.getFloorModelList().size(); i++) {
                                    if (venueModel1.getFloorModelList().get(i).getId() == poiModel.getValue().getParentFloor().getId()) {
                                        index = i;
                                        break;
                                    }
                                }
                                MyLog.logDebug("");
                                if (index > -1) {
                                    controller.onFloorPickerItemClick(poiModel.getValue().getParentFloor(), index);
                                }
                                return;
                            } else {
                                appLinkObjectMediator.postValue(appLinkObject);
                                currentDeeplink.postValue(null);
                            }
                        }

                    } else {
                        // The lookup runs against venueData.venueModel rather than the venueModel
                        // holder, so it can find POIs in sub-venues of that tree. A found POI is
                        // only posted here, and the venue and floor checks happen on a later call.
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiId, venueData.venueModel);

                        if (poiModel1 == null) {
                            // On failure the error is shown, the loading dialog is hidden, and the
                            // pending link is dropped, so the same link is not retried.
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            MyLog.logDebug("tim duoc poi " + poiModel1);
                            poiModel.postValue(poiModel1);
                        }
                    }
                    break;
                case "poi_ref":
                    controller.closeRouteMode();
                    // poiIdRef must be non-null here because equals is called on it. Unlike the id
                    // case, a venue mismatch navigates straight to the POI's floor with
                    // navigateToFloor.
                    if (poiModel.getValue() != null && appLinkObject.poiIdRef.equals(poiModel.getValue().getRefId())) {
                        if (venueModel.getValue().getId() != poiModel.getValue().getParentFloor().getParentVenue().getId()) {
                            MyLog.logDebug("khac venue " + venueModel.getValue().getId() + " " + poiModel.getValue().getParentFloor().getParentVenue().getId());
                            controller.navigateToFloor(poiModel.getValue().getParentFloor());
                        } else {
                            VenueModel venueModel1 = venueModel.getValue();
                            if (floor.getValue().getId() != poiModel.getValue().getParentFloor().getId()) {
                                int index = -1;
                                for (int i = 0; i < venueModel1.getFloorModelList().size(); i++) {
                                    if (venueModel1.getFloorModelList().get(i).getId() == poiModel.getValue().getParentFloor().getId()) {
                                        index = i;
                                        break;
                                    }
                                }
                                MyLog.logDebug("");
                                if (index > -1) {
                                    controller.onFloorPickerItemClick(poiModel.getValue().getParentFloor(), index);
                                }
                                return;
                            } else {
                                appLinkObjectMediator.postValue(appLinkObject);
                                currentDeeplink.postValue(null);
                            }
                        }
                    } else {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiIdRef, venueData.venueModel);

                        if (poiModel1 == null) {
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            MyLog.logDebug("tim duoc poi refId " + poiModel1);
                            poiModel.postValue(poiModel1);
                        }
                    }

                    break;

                case "findRouter":
                case "findRouter_qr":
                    // Works in two stages: first the origin in poiModel must match poiId, then the
                    // destination in poiTo must match postId. For example, with no origin the
                    // first call resolves the origin, a later call resolves the destination, and a
                    // third call hands the link to the mediator. Route mode is not closed for this
                    // type.
                    if (!(poiModel.getValue() != null && poiModel.getValue().getId() == appLinkObject.poiId)) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiId, venueData.venueModel);
                        if (poiModel1 == null) {
                            // A failed lookup at either end clears both origin and destination,
                            // along with the pending link.
                            poiModel.postValue(null);
                            poiTo.postValue(null);
                            controller.getUiCallback().hideLoadingDialog();
                            controller.getUiCallback().showError(R.string.location_not_found);
                            currentDeeplink.postValue(null);
                        } else {
                            poiModel.postValue(poiModel1);
                        }
                    } else {
                        if (!(poiTo.getValue() != null && poiTo.getValue().getId() == appLinkObject.postId)) {
                            PoiModel poiModel1 = getPoiFromVenue(appLinkObject.postId, venueData.venueModel);
                            if (poiModel1 == null) {
                                poiModel.postValue(null);
                                poiTo.postValue(null);
                                controller.getUiCallback().hideLoadingDialog();
                                controller.getUiCallback().showError(R.string.location_not_found);
                                currentDeeplink.postValue(null);
                            } else {
                                poiTo.postValue(poiModel1);
                            }
                        } else {
                            appLinkObjectMediator.postValue(appLinkObject);
                            currentDeeplink.postValue(null);
                        }
                    }
                    break;
                case "findRouterRef":

                    // Same two stages as findRouter but keyed on refIds. postIdRef is dereferenced
                    // once the origin matches, so it must be non-null then.
                    if (!(poiModel.getValue() != null && appLinkObject.poiIdRef.equals(poiModel.getValue().getRefId()))) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiIdRef, venueData.venueModel);
                        if (poiModel1 == null) {
                            poiModel.postValue(null);
                            poiTo.postValue(null);
                            controller.getUiCallback().hideLoadingDialog();
                            controller.getUiCallback().showError(R.string.location_not_found);
                            currentDeeplink.postValue(null);
                        } else {
                            poiModel.postValue(poiModel1);
                        }
                    } else {
                        if (!(poiTo.getValue() != null && appLinkObject.postIdRef.equals(poiTo.getValue().getRefId()))) {
                            PoiModel poiModel1 = getPoiFromVenue(appLinkObject.postIdRef, venueData.venueModel);
                            if (poiModel1 == null) {
                                poiModel.postValue(null);
                                poiTo.postValue(null);
                                controller.getUiCallback().hideLoadingDialog();
                                controller.getUiCallback().showError(R.string.location_not_found);
                                currentDeeplink.postValue(null);
                            } else {
                                poiTo.postValue(poiModel1);
                            }

                        } else {
                            appLinkObjectMediator.postValue(appLinkObject);
                            currentDeeplink.postValue(null);
                        }

                    }
                    break;
                case "poi_from":
                    // Only checks whether any origin is selected, not whether it matches poiId. An
                    // existing origin of any id lets the link through at once.
                    if (poiModel.getValue() == null) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiId, venueData.venueModel);
                        if (poiModel1 == null) {
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            poiModel.postValue(poiModel1);
                        }
                    } else {
                        appLinkObjectMediator.postValue(appLinkObject);
                        currentDeeplink.postValue(null);
                    }
                    break;
                case "poi_from_ref":
                    if (poiModel.getValue() == null) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiIdRef, venueData.venueModel);
                        if (poiModel1 == null) {
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            poiModel.postValue(poiModel1);
                        }
                    } else {
                        appLinkObjectMediator.postValue(appLinkObject);
                        currentDeeplink.postValue(null);
                    }
                    break;

                case "poi_to":
                    // Mirrors poi_from for the destination: only an empty poiTo triggers a lookup,
                    // and any existing destination lets the link through.
                    if (poiTo.getValue() == null) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiId, venueData.venueModel);
                        if (poiModel1 == null) {
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            poiTo.postValue(poiModel1);
                        }
                    } else {
                        appLinkObjectMediator.postValue(appLinkObject);
                        currentDeeplink.postValue(null);
                    }
                    break;
                case "poi_to_ref":
                    if (poiTo.getValue() == null) {
                        PoiModel poiModel1 = getPoiFromVenue(appLinkObject.poiIdRef, venueData.venueModel);
                        if (poiModel1 == null) {
                            controller.getUiCallback().showError(R.string.location_not_found);
                            controller.getUiCallback().hideLoadingDialog();
                            currentDeeplink.postValue(null);
                        } else {
                            poiTo.postValue(poiModel1);
                        }
                    } else {
                        appLinkObjectMediator.postValue(appLinkObject);
                        currentDeeplink.postValue(null);
                    }
                    break;
                // Drops the pending link without posting it to the mediator, so the mediator keeps
                // whatever link it last held.
                case "clearRouter":
                    controller.closeRouteMode();
                    currentDeeplink.postValue(null);
                    break;
            }
        }

    }

    /**
     * poiModel must be non-null. A null or empty refId yields null instead of an item. Otherwise
     * the item carries the refId and 0f for both numeric arguments.
     */
    public static FlutterAndroidCommunication.PoiItem convertPoiModelToPoiItem(PoiModel poiModel) {
        if (TextUtils.isEmpty(poiModel.getRefId())) {
            return null;
        } else {
            return new FlutterAndroidCommunication.PoiItem(poiModel.getRefId(), 0f, 0f);
        }
    }
}
