/*
 * Callback interface for the screen hosting the map, covering loading dialogs, floor downloads,
 * routing, POI info and sub-venue navigation. MarkerController calls the route-mode check, both
 * onMapClick forms, goToDirection, goToPoiInfo, selectSubVenue and getName.
 */
package com.torrevia.dhy.controllers;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.FloorData;
import place.where.common.data.VenueData;

public interface UICallback {
    void showLoadingDialog(int msg);

    void showLoadingDialog(String msg);

    void loadMapAgain();

    void hideLoadingDialog();

    void showError(int msg);

    MutableLiveData<FloorData> download(FloorModel floorModel);

    MutableLiveData<FloorData> downloadFromAssets(FloorModel floorModel);

    void setFloorModelList(List<FloorModel> floorModelList);

    void refreshView();

    void onMapClick();

    /**
     * When true, MarkerController ignores map taps and leaves marker taps to default handling.
     */
    boolean isRouteMode();

    boolean isChooseLocationMode();

    void onMapClick(LatLng latLng);

    /**
     * MarkerController passes true from its from buttons and false from its to buttons.
     */
    void goToDirection(PoiModel poi, boolean isStartPosition);

    void closeRouteMode();

    void goToPoiInfo(PoiModel poi);

    void findRouteBetweenPOIs(PoiModel startPoint, PoiModel endPoint);

    void showFloorPickerButtonIfHasMultiFloor(boolean hasMultiFloor);

    String getName(PoiModel poiModel);

    void navigateToVenue(long subVenueId);

    void pointToPoiType(int poiRankId);

    void selectSubVenue(VenueModel venueModel);

    void exitSubVenue(boolean goBackToVenue, VenueData parentVenue);

    void activateFloor(FloorModel floor);
}
