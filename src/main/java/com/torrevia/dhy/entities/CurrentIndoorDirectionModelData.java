/*
 * Pairs an indoor direction model with the map coordinate it leads to; both are fixed in the
 * constructor, have no setters and are not checked for null.
 */
package com.torrevia.dhy.entities;

import com.google.android.gms.maps.model.LatLng;

import place.where.common.apimodels.IndoorDirectionModel;

public class CurrentIndoorDirectionModelData {
    private IndoorDirectionModel mCurrentIndoorDirectionModel;
    private LatLng target;

    public CurrentIndoorDirectionModelData(IndoorDirectionModel mCurrentIndoorDirectionModel, LatLng target) {
        this.mCurrentIndoorDirectionModel = mCurrentIndoorDirectionModel;
        this.target = target;
    }


    public LatLng getTarget() {
        return target;
    }

    public IndoorDirectionModel getmCurrentIndoorDirectionModel() {
        return mCurrentIndoorDirectionModel;
    }
}
