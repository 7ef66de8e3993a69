/*
 * Places and clears markers on a GoogleMap for an indoor map, and passes taps on those markers and
 * on their popups to a UICallback. It tracks five kinds of marker separately: sub-venue markers,
 * plain location markers for a POI list, one popup marker for a POI, one drop pin, and start and
 * end route flags. setupMarkerInfo must run once before either showMarkerFor method. It inflates
 * the popup bindings those methods fill and installs the map and marker click listeners. A new
 * popup marker or drop pin replaces whichever was shown, because each show method first calls
 * hideAllMarker. Sub-venue markers survive that and go only through hideSubVenueMarker.
 */
package com.torrevia.dhy.controllers;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.torrevia.dhy.R;
import com.torrevia.dhy.databinding.PoiPopup2Binding;
import com.torrevia.dhy.databinding.PoiPopupBinding;
import com.torrevia.dhy.databinding.SubvenuePopup2Binding;
import com.torrevia.dhy.databinding.SubvenuePopupBinding;
import com.torrevia.dhy.utils.IndoorMapUtils;
import com.torrevia.dhy.utils.MarkersUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import place.where.common.apimodels.DropPin;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.POIHelper;
import place.where.common.view.ui.IconGenerator;

import where.place.poc.log.MyLog;

public class MarkerController {
    private Context context;
    private GoogleMap mMap;
    private List<Marker> mSubVenueMarkerList = new ArrayList<>();
    /**
     * Location markers from drawPoisMarkers, removed by hidePoisMarkers and therefore also by
     * hideAllMarker.
     */
    private List<Marker> mLocationMarkerList = new ArrayList<>();
    /**
     * Filled and cleared together with mSubVenueMarkerList, so any marker the click handler finds
     * in that list has a model here.
     */
    private HashMap<Marker, PoiModel> mPOISubVenueMarkerMap = new HashMap<>();
    private HashMap<View, OnInfoWindowElementTouchListener> listenersMap = new HashMap<>();
    /**
     * mPOIMarker is the single popup marker from the show methods, and its tag is the PoiModel the
     * popup buttons act on.
     */
    private Marker mStartNodeMarker, mEndNodeMarker, mPOIMarker;
    /**
     * Holds at most the current popup marker: each show method's hideAllMarker drops the previous
     * entry before the new one is put.
     */
    private HashMap<Marker, PoiModel> mPOIMarkerMap = new HashMap<>();
    private CustomLayout mapWrapperLayout;
    IconGenerator iconGenerator;
    private SubvenuePopupBinding subvenuePopupBinding;

    private PoiPopupBinding poiPopupBinding;

    private SubvenuePopup2Binding subvenuePopup2Binding;
    private PoiPopup2Binding poiPopup2Binding;
    private OnInfoWindowElementTouchListener infoButtonListener;
    private UICallback uiCallback;
    /**
     * Plain marker from showMarkerForDropPin, removed and nulled in hideAllMarker.
     */
    private Marker mDropPinMarker;

    public MarkerController(Context ctx, GoogleMap map, CustomLayout mapWrapperLayout, UICallback uiCallback) {
        this.context = ctx;
        this.mMap = map;
        // Used only by drawSubVenueMarker to render sub-venue icons.
        this.iconGenerator = new IconGenerator(ctx);
        this.mapWrapperLayout = mapWrapperLayout;
        this.uiCallback = uiCallback;
    }

    public void hideSubVenueMarker() {
        if (mSubVenueMarkerList != null) {
            for (Marker marker : mSubVenueMarkerList) {
                marker.remove();
            }
            // Both collections are cleared together so they stay in step.
            mSubVenueMarkerList.clear();
            mPOISubVenueMarkerMap.clear();
        }
    }

    public void drawSubVenueMarker(PoiModel poiModel) {
        Marker marker = MarkersUtils.drawSubVenueMarker(mMap, iconGenerator, poiModel);
        marker.setTitle(poiModel.getName());
        // The click handler reads the model from mPOISubVenueMarkerMap rather than from this tag.
        marker.setTag(poiModel);
        mSubVenueMarkerList.add(marker);
        mPOISubVenueMarkerMap.put(marker, poiModel);
    }

    /**
     * Appends to mLocationMarkerList without clearing it, so a second call before hidePoisMarkers
     * leaves both sets on the map; an empty list adds nothing.
     */
    public void drawPoisMarkers(List<PoiModel> poiModels) {
        for (PoiModel poi : poiModels) {
            Marker marker = MarkersUtils.drawLocationMarker(mMap, context, poi.getLocation());
            mLocationMarkerList.add(marker);
            marker.setTag(poi);
        }
    }

    public void hidePoisMarkers() {
        for (Marker marker : mLocationMarkerList) {
            marker.remove();
        }
        mLocationMarkerList.clear();
    }

    private void createViewOfMarker() {
        // The popup bindings stay null until this runs, which is why setupMarkerInfo must precede
        // showMarkerForSubVenue and showMarkerForPOI.
        mapWrapperLayout.init(mMap, 0);
        poiPopup2Binding = PoiPopup2Binding.inflate(LayoutInflater.from(context));
        subvenuePopup2Binding = SubvenuePopup2Binding.inflate(LayoutInflater.from(context));
        // Each button handler reads the model from the tag of mPOIMarker, calls the callback, and
        // only then clears the markers; hideAllMarker removes the marker but keeps the field and
        // its tag.
        poiPopup2Binding.infoImg.setOnTouchListener(new OnViewElementTouchListener(poiPopup2Binding.infoImg) {
            @Override
            protected void onClickConfirmed(View v) {
                uiCallback.goToPoiInfo((PoiModel) mPOIMarker.getTag());
                hideAllMarker();
            }
        });

        poiPopup2Binding.fromImg.setOnTouchListener(new OnViewElementTouchListener(poiPopup2Binding.fromImg) {
            @Override
            protected void onClickConfirmed(View v) {
                // true marks the POI as the route start, while the to buttons pass false for the
                // end.
                uiCallback.goToDirection((PoiModel) mPOIMarker.getTag(), true);
                hideAllMarker();
            }
        });
        poiPopup2Binding.toImg.setOnTouchListener(new OnViewElementTouchListener(poiPopup2Binding.toImg) {
            @Override
            protected void onClickConfirmed(View v) {
                uiCallback.goToDirection((PoiModel) mPOIMarker.getTag(), false);
                hideAllMarker();
            }
        });
        subvenuePopup2Binding.closeBtn.setOnTouchListener(new OnViewElementTouchListener(subvenuePopup2Binding.closeBtn) {
            @Override
            protected void onClickConfirmed(View v) {
                hideAllMarker();
            }
        });
        subvenuePopup2Binding.fromBtn.setOnTouchListener(new OnViewElementTouchListener(subvenuePopup2Binding.fromBtn) {
            @Override
            protected void onClickConfirmed(View v) {
                uiCallback.goToDirection((PoiModel) mPOIMarker.getTag(), true);
                hideAllMarker();
            }
        });
        subvenuePopup2Binding.toBtn.setOnTouchListener(new OnViewElementTouchListener(subvenuePopup2Binding.toBtn) {
            @Override
            protected void onClickConfirmed(View v) {
                uiCallback.goToDirection((PoiModel) mPOIMarker.getTag(), false);
                hideAllMarker();
            }
        });
        subvenuePopup2Binding.insideBtn.setOnTouchListener(new OnViewElementTouchListener(subvenuePopup2Binding.insideBtn) {
            @Override
            protected void onClickConfirmed(View v) {
                // Any exception from the cast or from selectSubVenue is swallowed, so the markers
                // below are still cleared.
                try {
                    uiCallback.selectSubVenue(((PoiModel) mPOIMarker.getTag()).getSubVenue());
                } catch (Exception e) {
                }
                hideAllMarker();
            }
        });
    }

    private void createInfoWindow() {
        poiPopupBinding = PoiPopupBinding.inflate(LayoutInflater.from(context));


        // Here the layout gets 10 dp converted to pixels, where createViewOfMarker passes 0.
        mapWrapperLayout.init(mMap, IndoorMapFragment3Helper.getPixelsFromDp(context, 10.0F));


        // infoButtonListener is reassigned for each button and each listener is also kept in
        // listenersMap under its view; these handlers take the model from the marker handed to
        // onClickConfirmed, not from mPOIMarker.
        infoButtonListener = new OnInfoWindowElementTouchListener(poiPopupBinding.fromImg,
                null,
                null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.goToDirection((PoiModel) marker.getTag(), true);
                hideAllMarker();
            }
        };
        poiPopupBinding.fromImg.setOnTouchListener(infoButtonListener);
        listenersMap.put(poiPopupBinding.fromImg, infoButtonListener);


        infoButtonListener = new OnInfoWindowElementTouchListener(poiPopupBinding.toImg,
                null,
                null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.goToDirection((PoiModel) marker.getTag(), false);
                hideAllMarker();
            }
        };
        poiPopupBinding.toImg.setOnTouchListener(infoButtonListener);
        listenersMap.put(poiPopupBinding.toImg, infoButtonListener);

        infoButtonListener = new OnInfoWindowElementTouchListener(poiPopupBinding.infoImg,
                null,
                null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.goToPoiInfo((PoiModel) marker.getTag());
                hideAllMarker();
            }
        };
        poiPopupBinding.infoImg.setOnTouchListener(infoButtonListener);
        listenersMap.put(poiPopupBinding.infoImg, infoButtonListener);
    }

    public void showMarkerForDropPin(DropPin dropPin) {
        // Clearing first makes the pin replace any popup. The pin is never put in mPOIMarkerMap,
        // so tapping it reaches the last branch of the marker click handler.
        hideAllMarker();
        mDropPinMarker = mMap.addMarker(new MarkerOptions().position(dropPin.getLocation()));
    }

    private void createInforWindow() {
        subvenuePopupBinding = SubvenuePopupBinding.inflate(LayoutInflater.from(context));

        // Setting custom OnTouchListener which deals with the pressed state
        // so it shows up
        infoButtonListener = new OnInfoWindowElementTouchListener(subvenuePopupBinding.fromBtn,
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.goToDirection((PoiModel) marker.getTag(), true);
                hideAllMarker();
            }
        };
        subvenuePopupBinding.fromBtn.setOnTouchListener(infoButtonListener);
        listenersMap.put(subvenuePopupBinding.fromBtn, infoButtonListener);

        infoButtonListener = new OnInfoWindowElementTouchListener(subvenuePopupBinding.toBtn,
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.goToDirection((PoiModel) marker.getTag(), false);
                hideAllMarker();
            }
        };
        subvenuePopupBinding.toBtn.setOnTouchListener(infoButtonListener);
        listenersMap.put(subvenuePopupBinding.toBtn, infoButtonListener);

        infoButtonListener = new OnInfoWindowElementTouchListener(subvenuePopupBinding.insideBtn,
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.outline_four_rounded_40dp_corner_bg)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                uiCallback.selectSubVenue(((PoiModel) marker.getTag()).getSubVenue());
                hideAllMarker();
            }
        };
        subvenuePopupBinding.insideBtn.setOnTouchListener(infoButtonListener);
        listenersMap.put(subvenuePopupBinding.insideBtn, infoButtonListener);

        infoButtonListener = new OnInfoWindowElementTouchListener(subvenuePopupBinding.closeBtn,
                ContextCompat.getDrawable(context, R.drawable.four_rounded_40dp_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.four_rounded_40dp_corner_bg)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                hideAllMarker();
            }
        };
        subvenuePopupBinding.closeBtn.setOnTouchListener(infoButtonListener);
        listenersMap.put(subvenuePopupBinding.closeBtn, infoButtonListener);
    }

    public void setupMarkerInfo() {
        createViewOfMarker();
        // Map taps in route mode are ignored; otherwise every marker except sub-venue ones is
        // cleared before the callback gets the tapped point.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if ((uiCallback.isRouteMode())) {
                    return;
                }
                MyLog.logDebug("hideInfoPanel onMapClick");
                hideAllMarker();
                uiCallback.onMapClick(latLng);
            }
        });
        // Returning true consumes the tap so Google Maps skips its default camera move and info
        // window; returning false lets them run.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // In route mode nothing is cleared or forwarded and the default handling proceeds.
                if (uiCallback.isRouteMode()) {
                    return false;
                }
                MyLog.logDebug("onMarkerClick " + marker.getId() + " " + marker.getTag());
                // The no-argument onMapClick fires for every marker tap outside route mode, before
                // the marker kind is checked.
                uiCallback.onMapClick();

                // Only a model flagged as a sub-venue POI opens its sub-venue. The tap on a
                // sub-venue marker is consumed either way.
                if (mSubVenueMarkerList.contains(marker)) {
                    PoiModel model = mPOISubVenueMarkerMap.get(marker);
                    if (model.isSubVenuePoi()) {
                        MyLog.logDebug("onMarkerClick " + model);
                        uiCallback.selectSubVenue(model.getSubVenue());
                        hideAllMarker();
                    }
                    return true;
                }
                // A tap on the current popup marker is consumed and nothing else happens, so the
                // popup stays open.
                PoiModel model = mPOIMarkerMap.get(marker);
                if (model != null) {
                    MyLog.logDebug("hideInfoPanel markerclick " + model.getName());
                    return true;
                }

                // Any other marker, such as a location marker, drop pin or route flag, counts as a
                // map tap at its position, and default handling still runs.
                uiCallback.onMapClick(marker.getPosition());
                return false;
            }
        });
    }

    public void showFlagForStartNode(LatLng location) {
        if (mMap != null) {
            // A second call overwrites mStartNodeMarker, so hideFlagOfRouteIfNeed then removes
            // only the latest flag; nothing is drawn while mMap is null.
            mStartNodeMarker = mMap.addMarker((new MarkerOptions()).position(location).zIndex(ConstantsOfData.MAP_INDEX.FLAG_INDEX).icon(BitmapDescriptorFactory.fromBitmap(MarkersUtils.getBitmapFromVectorDrawable(context, R.drawable.vector_from))));
        }
    }

    public void showFlagForEndNode(LatLng location) {
        if (mMap != null) {
            mEndNodeMarker = mMap.addMarker((new MarkerOptions()).position(location).zIndex(ConstantsOfData.MAP_INDEX.FLAG_INDEX).icon(BitmapDescriptorFactory.fromBitmap(MarkersUtils.getBitmapFromVectorDrawable(context, R.drawable.vector_location))));
        }
    }

    public void showMarkerForSubVenue(PoiModel poiModel) {
        // This clears the previous popup, drop pin, location markers and route flags, but
        // sub-venue markers stay.
        hideAllMarker();
        // isSubVenuePoi picks which popup gets filled, and the same test picks the root view
        // below, so the filled popup is the one attached.
        if (poiModel.isSubVenuePoi()) {
            TextView tvName = subvenuePopup2Binding.poiName;
            TextView tvAddress = subvenuePopup2Binding.poiPlace;
            tvName.setText(poiModel.getName());

            // The second line shows the venue reached through the POI's parent floor.
            tvAddress.setText(poiModel.getParentFloor().getParentVenue().getName());
        } else {
            View view = poiPopup2Binding.infoImg;
            TextView tvName = poiPopup2Binding.titlePoi;

            // Landmarks and drop pins get their info icon hidden, so goToPoiInfo is not offered
            // for them.
            if (POIHelper.isLandmarkPOI(poiModel) || poiModel instanceof DropPin) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            tvName.setText(poiModel.getName());
        }
        View popupView = poiModel.isSubVenuePoi() ? subvenuePopup2Binding.getRoot() : poiPopup2Binding.getRoot();
        mPOIMarker = MarkersUtils.drawPoiMarker(mMap, context, poiModel, popupView);
        mPOIMarkerMap.put(mPOIMarker, poiModel);
        // The marker id is written back to the model, and the tag set next is what the popup
        // handlers read through mPOIMarker.
        poiModel.setMarkerId(mPOIMarker.getId());

        mPOIMarker.setTag(poiModel);
        mapWrapperLayout.setMarkerWithMarkerView(mPOIMarker, popupView);
        // The camera target is offset due north (heading 0) by a random whole number of metres
        // from 0 to 9. If nextInt returns 7, it aims 7 m north of the POI; if it returns 0, it
        // aims exactly at it.
        IndoorMapUtils.adjustCameraToShow(mMap, mapWrapperLayout.getWidth(), mapWrapperLayout.getHeight(), SphericalUtil.computeOffset(poiModel.getLocation(), new Random().nextInt(10), 0));
    }

    public void showMarkerForPOI(PoiModel poiModel) {
        hideAllMarker();
        if (poiModel.isSubVenuePoi()) {
            TextView tvName = subvenuePopup2Binding.poiName;
            TextView tvAddress = subvenuePopup2Binding.poiPlace;
            // Unlike showMarkerForSubVenue, the popup text comes from uiCallback.getName rather
            // than the model's own name.
            tvName.setText(uiCallback.getName(poiModel));

            tvAddress.setText(poiModel.getParentFloor().getParentVenue().getName());
        } else {
            View view = poiPopup2Binding.infoImg;
            TextView tvName = poiPopup2Binding.titlePoi;

            if (POIHelper.isLandmarkPOI(poiModel) || (poiModel instanceof DropPin)) {
                view.setVisibility(View.GONE);

            } else {
                view.setVisibility(View.VISIBLE);
            }
            tvName.setText(uiCallback.getName(poiModel));
        }
        View popupView = poiModel.isSubVenuePoi() ? subvenuePopup2Binding.getRoot() : poiPopup2Binding.getRoot();
        mPOIMarker = MarkersUtils.drawPoiMarker(mMap, context, poiModel, popupView);
        mPOIMarkerMap.put(mPOIMarker, poiModel);
        poiModel.setMarkerId(mPOIMarker.getId());
        mapWrapperLayout.setMarkerWithMarkerView(mPOIMarker, popupView);
        // The info icon's on-screen bounds are only logged and affect neither the marker nor the
        // camera.
        Rect offsetViewBounds = new Rect();
        // returns the visible bounds
        poiPopup2Binding.infoImg.getGlobalVisibleRect(offsetViewBounds);
        MyLog.logDebug("check poi info " + offsetViewBounds);
        mPOIMarker.setTag(poiModel);
        // Centres on the exact POI location at zoom 21, keeping the current bearing.
        IndoorMapUtils.moveCameraToPosition(mMap, poiModel.getLocation(), 21f, mMap.getCameraPosition().bearing);
    }

    private void hideMarkerOfPOIIfNeed() {
        // The field keeps the removed marker, so its tag is still readable by popup handlers that
        // fire afterwards.
        if (mPOIMarker != null) {
            mPOIMarker.remove();
            mPOIMarkerMap.remove(mPOIMarker);
            // The wrapper's popup link is cleared here only for a PoiModel-tagged marker;
            // hideAllMarker clears it again regardless.
            if (mPOIMarker.getTag() != null && mPOIMarker.getTag() instanceof PoiModel) {
                mapWrapperLayout.setMarkerWithMarkerView(null, null);
            }
        }
    }

    /**
     * Removes the drop pin, popup marker, location markers and route flags, then detaches any
     * popup view from the wrapper layout; sub-venue markers are untouched.
     */
    public void hideAllMarker() {
        if (mDropPinMarker != null) {
            mDropPinMarker.remove();
            mDropPinMarker = null;
        }
        hideMarkerOfPOIIfNeed();

        hidePoisMarkers();
        hideFlagOfRouteIfNeed();

        mapWrapperLayout.setMarkerWithMarkerView(null, null);
    }

    /**
     * The flags leave the map, but both fields keep their references until the next showFlag call
     * replaces them.
     */
    public void hideFlagOfRouteIfNeed() {
        place.where.common.MyLog.logDebug("hideFlagOfRouteIfNeed");
        if (mStartNodeMarker != null) {
            mStartNodeMarker.remove();
        }
        if (mEndNodeMarker != null) {
            mEndNodeMarker.remove();
        }
    }

}
