package com.torrevia.dhy.controllers;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener of an element of a marker's info window: a confirmed click reports the element
 * and the marker whose window it is.
 */
public abstract class OnInfoWindowElementTouchListener extends OnViewElementTouchListener {
    private Marker marker;

    public OnInfoWindowElementTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        super(view);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    protected void onClickConfirmed(View v) {
        onClickConfirmed(v, marker);
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
