package com.torrevia.dhy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrevia.dhy.R;

import place.where.common.apimodels.PoiModel;
import place.where.common.view.ui.IconGenerator;

/**
 * Markers of the hospital map and the bitmaps they show.
 */
public class MarkersUtils {

    /**
     * A label marker with the sub-venue's name.
     */
    public static Marker drawSubVenueMarker(GoogleMap map, IconGenerator iconGenerator, PoiModel poiModel) {
        return map.addMarker(new MarkerOptions()
                .position(poiModel.getLocation())
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(poiModel.getName()))));
    }

    /**
     * A location pin at the given place.
     */
    public static Marker drawLocationMarker(GoogleMap map, Context context, LatLng location) {
        return map.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromBitmap(getBitmapFromVectorDrawable(context, R.drawable.vector_location))));
    }

    /**
     * A marker at the POI whose icon is the given popup view, its bottom centre on the POI.
     */
    public static Marker drawPoiMarker(GoogleMap map, Context context, PoiModel poiModel, View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return map.addMarker(new MarkerOptions()
                .position(poiModel.getLocation())
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    /**
     * Draws the drawable resource at its own size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
