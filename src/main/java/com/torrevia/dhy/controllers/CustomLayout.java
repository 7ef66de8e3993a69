/*
 * Relative layout laid over a Google map that routes touches to views the map only draws, not lays
 * out. init must supply the map and a pixel offset before any touch can be forwarded. Each touch
 * is tried in turn on the current marker's shown info window, then on its marker view, then on
 * release on views registered per marker; only if none handles it does the layout dispatch it
 * normally. Forwarding moves a copy of the event from screen coordinates into the target view's
 * own coordinates, using the marker's projected screen point.
 */
package com.torrevia.dhy.controllers;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

import place.where.common.MyLog;

public class CustomLayout extends RelativeLayout {

    /**
     * Three maps kept in step by register and unregister: marker to the view tested for hits,
     * marker to the view whose size fixes where it sits around the marker, and tested view to its
     * listener.
     */
    HashMap<Marker, View> markerViewHashMap = new HashMap<>();
    HashMap<Marker, View> markerParentViewHashMap = new HashMap<>();
    HashMap<View, View.OnTouchListener> viewOnTouchListenerHashMap = new HashMap<>();

    /**
     * Extra vertical gap in pixels between the info window's bottom and the marker point, used
     * when translating touches.
     */
    private int offPXL;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private GoogleMap map;

    private Marker marker;
    private View infoWindow;
    private View markerView;

    public void init(GoogleMap map, int offPXL) {
        this.map = map;
        this.offPXL = offPXL;

    }

    /**
     * Both setters write the same marker field, so choosing a marker here also changes the marker
     * used with markerView.
     */
    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
        MyLog.logDebug("setMarkerWithInfoWindow " + infoWindow);
    }

    public void setMarkerWithMarkerView(Marker marker, View markerView) {
        this.marker = marker;
        this.markerView = markerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;

        boolean isInfoWindowShown = marker != null && marker.isInfoWindowShown();
        // Forward the touch to the info window of the current marker if it is shown
        if (isInfoWindowShown && map != null && infoWindow != null)
        {
			// Get the marker position on the screen
			Point markerScreenPosition = map.getProjection().toScreenLocation(marker.getPosition());

            // Treats the info window as centered over the marker with its bottom offPXL above it.
            // Example: marker at (500, 800), window 200x100, offPXL 20: a touch at (450, 700)
            // becomes (450-500+100, 700-800+100+20) = (50, 20) inside the window.
            MotionEvent motionEvent = MotionEvent.obtain(ev);
            // Let's put the motion event in the correct relative location
            motionEvent.offsetLocation(-markerScreenPosition.x + infoWindow.getWidth()/2,
                    -markerScreenPosition.y + infoWindow.getHeight() +offPXL);
            handled = infoWindow.dispatchTouchEvent(motionEvent);
        }

        // Reached only when the info window did not take the touch; the marker view is treated as
        // anchored bottom-center on the marker point, without offPXL.
        if (!handled) {
            if (marker != null) {
                if (marker.isVisible()) {
                    if (map != null && markerView != null) {
                        Point markerScreenPosition = map.getProjection().toScreenLocation(marker.getPosition());
                        MyLog.logDebug("marker " + marker + " " + markerView + " " + markerView.getWidth() + " " + markerView.getHeight());
                        // Let's put the motion event in the correct relative location
                        MotionEvent motionEvent = MotionEvent.obtain(ev);
                        motionEvent.offsetLocation(-markerScreenPosition.x + markerView.getWidth() / 2,
                                -markerScreenPosition.y + markerView.getHeight());
                        handled = markerView.dispatchTouchEvent(motionEvent);
                    }
                }
            }
        }

        // On release, hit-test the registered marker views and notify the matching listener
        if (!handled && ev.getAction() == MotionEvent.ACTION_UP)
        {
            // HashMap iteration has no fixed order, so when two registered rects overlap, which
            // marker gets the touch is not defined; the loop stops at the first hit.
            for (Marker marker : markerViewHashMap.keySet()) {
                View markerView = markerViewHashMap.get(marker);
                View parenView = markerParentViewHashMap.get(marker);
                markerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                Point markerScreenPosition = map.getProjection().toScreenLocation(marker.getPosition());
                Rect rect = new Rect();
                MyLog.logDebug(parenView.getWidth() + " " + parenView.getHeight());
                MyLog.logDebug(markerView.getWidth() + " " + markerView.getHeight());
                // The hit rect is the marker view's bounds in the parent's coordinates, built by
                // summing offsets up the view tree.
                int top = getRelativeTop(markerView, parenView);
                int left = getRelativeLeft(markerView, parenView);
                int bottom = top + markerView.getHeight();
                int right = left + markerView.getWidth();
                rect.set(left, top, right,  bottom);
                // Let's put the motion event in the correct relative location
                MotionEvent motionEvent = MotionEvent.obtain(ev);
                // Moves the touch into the parent's coordinates, treating the parent as anchored
                // bottom-center on the marker.
                motionEvent.offsetLocation(-markerScreenPosition.x + parenView.getWidth() / 2,
                        -markerScreenPosition.y + parenView.getHeight());
                if (contains(rect, motionEvent.getX(), motionEvent.getY())) {
                    viewOnTouchListenerHashMap.get(markerView).onTouch(markerView, motionEvent );
                    handled = true;
                    break;
                }
            }
        }

        // Short-circuit: once a forward has handled the touch, super is not called, so the
        // layout's own children, the map included, never see it.
        if (handled || super.dispatchTouchEvent(ev))
        {
            handled = true;
        }

        return handled;
    }

    /**
     * Half-open test: left and top edges count, right and bottom do not, and an empty or inverted
     * rect matches nothing. E.g. rect (0,0,10,10) contains (0,0) but not (10,5).
     */
    public boolean contains(Rect rect, float x, float y) {
        return rect.left < rect.right && rect.top < rect.bottom  // check for empty first
                && x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom;
    }

    /**
     * Registering a marker again replaces its parent and view; listeners are keyed by view, so
     * markers sharing one view share the listener given last.
     */
    public void registerListenerOfNonInfoWindow(Marker marker, View parent, View markerView, View.OnTouchListener onTouchListener) {
        markerParentViewHashMap.put(marker, parent);

        markerViewHashMap.put(marker, markerView);

        viewOnTouchListenerHashMap.put(markerView, onTouchListener);
    }

    /**
     * Drops the listener only when no other marker still maps to the same view; any exception is
     * logged and swallowed.
     */
    public void unregisterListenerOfNonInfoWindow(Marker marker) {
        try {
            markerParentViewHashMap.remove(marker);
            View markerView = markerViewHashMap.remove(marker);
            if (!markerViewHashMap.containsValue(markerView)) {
                viewOnTouchListenerHashMap.remove(markerView);
            }
        } catch (Exception e) {
            MyLog.logDebug("" + marker + " " + e.getMessage());
        }


    }

    private int getRelativeBottom(View myView, View root) {
        if(myView.getParent() == root)
            return myView.getBottom();
        else
            return myView.getBottom() + getRelativeBottom((View) myView.getParent(), root);
    }

    /**
     * Same upward walk as getRelativeTop, summing getLeft instead.
     */
    private int getRelativeLeft(View myView, View root) {
        if(myView.getParent() == root)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent(), root);
    }

    private int getRelativeRight(View myView, View root) {
        if(myView.getParent() == root)
            return myView.getRight();
        else
            return myView.getRight() + getRelativeRight((View) myView.getParent(), root);
    }

    /**
     * Sums getTop of myView and each ancestor below root, giving myView's top in root's
     * coordinates, so root must be an ancestor for the walk to end. E.g. a view at top 5 inside a
     * child at top 30 of root gives 35.
     */
    private int getRelativeTop(View myView, View root) {
        if(myView.getParent() == root)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent(), root);
    }


}
