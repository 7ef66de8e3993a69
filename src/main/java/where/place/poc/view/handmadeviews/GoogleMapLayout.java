/*
 * Wraps a map view and routes touches to views that are drawn at a marker's position but are not
 * live children, such as a custom info window or a marker layout. dispatchTouchEvent first passes
 * each event to an optional listener. It then tries the info window, then the marker view, and on
 * a finger lift tests every registered per-marker view. Each test moves the event from layout
 * coordinates into the target view's coordinates, using the marker's projected screen point. A hit
 * consumes the event, so the layout's own children do not receive it.
 */
package where.place.poc.view.handmadeviews;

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
import java.util.Iterator;

import where.place.poc.log.MyLog;

public class GoogleMapLayout extends RelativeLayout {

    /**
     * Set by init. The first two touch checks are skipped while it is null, but the ACTION_UP scan
     * calls it without a null check, so init must come before registering any marker view.
     */
    private GoogleMap map;
    /**
     * Shared by setMarkerWithInfoWindow and setMarkerWithMarkerView; whichever ran last decides
     * the marker that both checks use.
     */
    private Marker marker;
    private View infoWindow;
    private View.OnTouchListener listener;
    /**
     * Extra vertical gap in pixels between the marker point and the info window's bottom edge,
     * used only by the info window check.
     */
    private int offPXL;

    /**
     * Keyed by marker. Several markers may map to the same view, which is why listeners are stored
     * per view in viewOnTouchListenerHashMap.
     */
    HashMap<Marker, View> markerViewHashMap = new HashMap<>();
    HashMap<Marker, View> markerParentViewHashMap = new HashMap<>();
    HashMap<View, OnTouchListener> viewOnTouchListenerHashMap = new HashMap<>();

    private View markerView;

    public GoogleMapLayout(Context context) {
        super(context);
    }

    public GoogleMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
        MyLog.d("setMarkerWithInfoWindow " + infoWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touched = false;

        // Sees every event, but its return value is ignored, so it cannot consume anything.
        if (listener != null)
            listener.onTouch(this, ev);

        if (marker!=null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Shifts the touch so the info window's top-left becomes the origin, taking the window
            // as centred on the marker point with its bottom offPXL above it. With p=(500,800),
            // width 200, height 100 and offPXL 20, a touch at (450,700) becomes (50,20).
            copyEv.offsetLocation(-p.x + (infoWindow.getWidth()/2), -p.y + infoWindow.getHeight() + offPXL);
            touched = infoWindow.dispatchTouchEvent(copyEv);
        }

        if (!touched && marker!=null && map != null && markerView != null) {
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            MyLog.d("marker " + marker + " " + markerView +
                    " " + markerView.getWidth() + " " + markerView.getHeight());
            MotionEvent copyEv = MotionEvent.obtain(ev);

            // Same mapping as for the info window but without offPXL: the view is taken as centred
            // on the marker point with its bottom edge on it.
            copyEv.offsetLocation(-p.x + (markerView.getWidth()/2), -p.y + markerView.getHeight());
            touched = markerView.dispatchTouchEvent(copyEv);
            MyLog.d("copyEv " + copyEv + " " + touched);

        }

        // Only a finger lift is tested here, so down and move events over registered views go on
        // to the map.
        if (!touched && ev.getAction() == MotionEvent.ACTION_UP) {

            final Iterator<Marker> iterator = markerViewHashMap.keySet().iterator();

            while (iterator.hasNext()) {
                Marker k = iterator.next();
                final View v = markerViewHashMap.get(k);
                final View parent = markerParentViewHashMap.get(k);
                v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                Point p = map.getProjection().toScreenLocation(k.getPosition());
                MyLog.d("check Marker " + k.getPosition() + " " + k.getId() + " " + k.getTag());
                MyLog.d(parent.getWidth() + " " + parent.getHeight());
                MyLog.d(v.getWidth() + " " + v.getHeight());

                // Bounds of v inside its parent, built by summing offsets up the view chain; the
                // touch below is moved into the same parent space.
                int s = getRelativeTop(v, parent);
                int l = getRelativeLeft(v, parent);
                int b = s + v.getHeight();
                int r = l + v.getWidth();
                Rect rect = new Rect(l, s, r, b);

                MotionEvent copyEv = MotionEvent.obtain(ev);
                copyEv.offsetLocation(-p.x + (parent.getWidth() / 2), -p.y + parent.getHeight());

                if (contains(rect, copyEv.getX(), copyEv.getY()) ) {
                    // Returns at once, so at most one registered view gets the event; where areas
                    // overlap, HashMap iteration order picks which one.
                    viewOnTouchListenerHashMap.get(v).onTouch(v, copyEv);
                    return true;
                }
            }
        }

        // A consumed event never reaches super, so the map underneath does not see it.
        return touched || super.dispatchTouchEvent(ev);
    }

    /**
     * Half-open test like Rect.contains but on floats. For rect (0,0,10,10), x=9.5 is inside and
     * x=10 is outside. A rect with zero width or height contains nothing.
     */
    public boolean contains(Rect source, float x, float y) {
        // check for empty first
        return source.left < source.right && source.top < source.bottom
                // now check for containment
                && x >= source.left && x < source.right && y >= source.top
                && y < source.bottom;
    }

    public void registerListenerOfNonInfoWindow(Marker marker, View markerParent, View markerView, OnTouchListener listener) {
        markerParentViewHashMap.put(marker, markerParent);
        markerViewHashMap.put(marker, markerView);
        // A later registration with the same view replaces the listener for every marker sharing
        // that view.
        viewOnTouchListenerHashMap.put(markerView, listener);
    }

    public void unregisterListenerOfNonInfoWindow(Marker marker) {
        try {
            markerParentViewHashMap.remove(marker);
            View v = markerViewHashMap.remove(marker);
            // Drops the listener only when no other marker still points to this view.
            if (!markerViewHashMap.containsValue(v))
                viewOnTouchListenerHashMap.remove(v);
        } catch (Exception e) {
            MyLog.d(marker + " " + e.getMessage());
        }
    }


    /**
     * Adds getLeft of myView and of each ancestor below expect. For example, left 10 inside a
     * container at 30 inside expect gives 40. expect must be an ancestor, or the walk leaves the
     * view tree and fails on the cast or a null parent.
     */
    private int getRelativeLeft(View myView, View expect) {
        if (myView.getParent() == expect)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent(), expect);
    }

    /**
     * Same walk as getRelativeLeft, summing getRight values instead.
     */
    private int getRelativeRight(View myView, View expect) {
        if (myView.getParent() == expect)
            return myView.getRight();
        else
            return myView.getRight() + getRelativeRight((View) myView.getParent(), expect);
    }

    /**
     * Same walk as getRelativeLeft, summing getTop values; used for the top of the hit rectangle.
     */
    private int getRelativeTop(View myView, View expect) {
        if (myView.getParent() == expect)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent(), expect);
    }

    /**
     * Same walk as getRelativeLeft, summing getBottom values.
     */
    private int getRelativeBottom(View myView, View expect) {
        if (myView.getParent() == expect)
            return myView.getBottom();
        else
            return myView.getBottom() + getRelativeBottom((View) myView.getParent(), expect);
    }

    public void init(GoogleMap map, int offPXL) {
        this.map = map;
        this.offPXL = offPXL;
    }

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    public void setMarkerWithMarkerView(Marker marker, View markerView) {
        this.marker = marker;
        this.markerView = markerView;
    }
}
