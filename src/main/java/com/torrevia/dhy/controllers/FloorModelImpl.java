/*
 * Adapts a FloorModel to FloorModelBridge by copying its path corners, bounds, id, SVG paths and
 * path size into fields once in the constructor; the interface getters return those copies.
 * getFloorLevel and getFloorModel instead read the stored FloorModel on each call, so values it
 * returns after construction reach only those two.
 */
package com.torrevia.dhy.controllers;

import com.google.android.gms.maps.model.LatLngBounds;

import place.where.common.apimodels.FloorModel;

import where.place.poc.view.providers.FloorModelBridge;

public class FloorModelImpl implements FloorModelBridge {

    private double right_bottom_lat;
    private double right_bottom_lng;
    private double top_left_lat;
    private double top_left_lng;
    private LatLngBounds floorBound;
    private long floorId;
    private String svgRemotePath;
    private String svgLocalPath;
    private float padWidth;
    private float padHeight;

    /**
     * Narrows whatever getLevel returns with an (int) cast, dropping any fractional part.
     */
    public int getFloorLevel() {
        return (int) getFloorModel().getLevel();
    }

    private FloorModel floorModel;

    public FloorModelImpl(FloorModel floorModel) {
        // The remote SVG path is taken from the tiles URL.
        this.svgRemotePath = floorModel.getTilesUrl();
        this.floorId = floorModel.getId();
        this.svgLocalPath = floorModel.getSvgLocalPath();
        this.padWidth = floorModel.getPathWidth();
        // Height is stored as float, so getPathHeight returns a double carrying only float
        // precision.
        this.padHeight = (float) floorModel.getPathHeight();
        this.floorBound = floorModel.getFloorBound();
        this.top_left_lat = floorModel.getPathTopLeftLat();
        this.top_left_lng = floorModel.getPathTopLeftLong();
        // The path's bottom-right corner goes into the right_bottom fields, which the
        // getBottom_right getters return.
        this.right_bottom_lat = floorModel.getPathBottomRightLat();
        this.right_bottom_lng = floorModel.getPathBottomRightLong();
        this.floorModel = floorModel;
    }

    @Override
    public double getBottom_right_lat() {
        return right_bottom_lat;
    }

    @Override
    public double getBottom_right_lng() {
        return right_bottom_lng;
    }

    @Override
    public LatLngBounds getFloorBound() {
        return floorBound;
    }

    @Override
    public long getFloorId() {
        return floorId;
    }

    public FloorModel getFloorModel() {
        return floorModel;
    }

    @Override
    public double getPathHeight() {
        return padHeight;
    }

    @Override
    public float getPathWidth() {
        return padWidth;
    }

    @Override
    public String getSvgLocalPath() {
        return svgLocalPath;
    }

    @Override
    public String getSvgRemotePath() {
        return svgRemotePath;
    }

    @Override
    public double getTop_left_lat() {
        return top_left_lat;
    }

    @Override
    public double getTop_left_lng() {
        return top_left_lng;
    }

}
