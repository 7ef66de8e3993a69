// Stand-in for the AnimatedPolyline library class missing beside its util package: draws a polyline along its points over the given duration.
package de.p72b.maps.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import de.p72b.maps.animation.util.CalculationHelper;
import de.p72b.maps.animation.util.PolylineOptionsExtensions;

/**
 * Each start() grows one polyline with the options' style from the first point to the last, the
 * animated value being the metres covered so far; the listener hears the animation's events.
 */
public class AnimatedPolyline {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final PolylineOptions options;
    private final List<Double> legsLengths;
    private final ValueAnimator animator;
    private Polyline polyline;

    public AnimatedPolyline(GoogleMap map, List<LatLng> points, PolylineOptions options, long duration,
                            Interpolator interpolator, Animator.AnimatorListener listener) {
        this.map = map;
        this.points = points;
        this.options = options;
        legsLengths = CalculationHelper.calculateLegsLengths(points);
        double total = 0;
        for (Double length : legsLengths) {
            total += length;
        }
        animator = ValueAnimator.ofFloat(0f, (float) total);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> draw((Float) animation.getAnimatedValue()));
        if (listener != null) {
            animator.addListener(listener);
        }
    }

    private void draw(double section) {
        PolylineOptions part = CalculationHelper.polylineUntilSection(points, legsLengths, section,
                PolylineOptionsExtensions.copyPolylineOptions(options));
        if (polyline == null) {
            polyline = map.addPolyline(part);
        } else {
            polyline.setPoints(part.getPoints());
        }
    }

    /** Starts the animation again from the first point. */
    public void start() {
        animator.start();
    }

    /** Stops the animation without telling the listener and takes the polyline off the map. */
    public void remove() {
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.cancel();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
