/*
 * Spreads out point-of-interest circles so that neighbours stop overlapping, then writes the new
 * geometry back to the models. expand turns each model into a Circle on a Mercator plane one unit
 * wide, centred on its location, with a radius of half the smaller side of its bounds.
 * expandCircles resizes those circles in place. expand then converts each circle back to bounds to
 * set the model's location and render radius. Only circles of models whose show_logo is zero are
 * resized; the others stay fixed as obstacles.
 */
package place.where.common.algorithms;

import com.annimon.stream.Stream;
import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import where.place.poc.modelproxies.PoiModelProxy;

import smile.neighbor.KDTree;
import smile.neighbor.Neighbor;

public class ExpandCirclesAlgorithm {


    public static void expand(List<? extends PoiModelProxy> poiModels) {

        List<Circle> circles = new ArrayList<>();
        // Keyed by model so each circle can be found again after algorithm reorders the list by
        // sorting it.
        HashMap<PoiModelProxy, Circle> poiModelCircles = new HashMap<>();
        for (PoiModelProxy poiModel : poiModels) {
            circles.add(Circle.build (poiModel));
            poiModelCircles.put(poiModel, circles.get(circles.size()-1));
        }
        algorithm(circles);

        for (PoiModelProxy poiModel: poiModels) {
            // Models with a positive show_logo keep their location and radius. Those with zero or
            // a negative value are written back, though only zero ones were resized.
            if (poiModel.getShow_logo() > 0) continue;

            Circle circle = poiModelCircles.get(poiModel);
            LatLngBounds latLngBounds = Circle.build(circle);
            poiModel.setLocation(latLngBounds.getCenter());
            // Half the smaller of two distances in metres from the south-east corner: the width
            // along the south edge and the height along the east edge.
            float radius = (float) Math.min(
                    SphericalUtil.computeDistanceBetween(new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude), latLngBounds.southwest),
                    SphericalUtil.computeDistanceBetween(new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude), latLngBounds.northeast)
            ) / 2f;
            poiModel.setRadiusInRender(radius);

            MyLog.logDebug("expand " + poiModel.getName() + " " + poiModelCircles.get(poiModel) + " " + poiModel.getRadius());
        }
    }

    
    static void algorithm(List<Circle> circles) {
        expandCircles(circles);
    }
    

    /**
     * Circles are handled smallest first and changed in place. The tree holds these same Circle
     * objects, so a later circle measures against radii already chosen for earlier ones.
     */
    static void expandCircles(List<Circle> circles) {

        /*
        * Expand circle. Goal is the circle should not intersect neighbors.
        * If neighbor is fixed then expand canExpand-circle to not intersect it
        * If both circles can expand then expand them both by ratio to ratio-weight
        * */

        Collections.sort(circles, new Comparator<Circle>() {
            @Override
            public int compare(Circle o1, Circle o2) {
                return Double.compare(o1.r, o2.r);
            }
        });

        // Fill in data structure for neighbor search
        KDTree<Circle> tree = new KDTree(Stream.of(circles).map(Circle::getPoint).toArray(double[][]::new), circles.toArray(new Circle[circles.size()]));
        for (Circle circle: circles) {
            if (!circle.canExpand)
                continue;

            // Search for neighbors
            List<Neighbor<double[], Circle>> neighbors = new ArrayList<>();
            // Collects circles within distance 10 of this centre in projected units. This can
            // include the circle itself, which the loop skips.
            tree.range(circle.getPoint(), 10, neighbors);
            MyLog.logDebug("neighbors " + circle + " " + circle.poiModel.getName() + " " + neighbors.size());

            // With no other circle, result stays Double.MAX_VALUE and the radius is kept.
            double result = Double.MAX_VALUE;
            for (Neighbor<double[], Circle> neighbor : neighbors) {
                if (neighbor.value == circle)
                    continue;

                double ro = Math.sqrt((circle.x - neighbor.value.x) * (circle.x - neighbor.value.x) + (circle.y - neighbor.value.y) * (circle.y - neighbor.value.y));
                // The free gap between the two circles is split by name-length ratio. Example:
                // centres 10 apart, r 2 and 3, ratios 4 and 6: gap 5, share 5*4/10 = 2, so this
                // circle may reach radius 4.
                if (neighbor.value.canExpand) { // we should divide
                    ro -= neighbor.value.r + circle.r;
                    ro = ro * circle.getRatio() / (circle.getRatio() + neighbor.value.getRatio());
                    ro += circle.r;
                } else {
                    // A fixed neighbour keeps its size, so this circle may grow until it touches
                    // it: centres 10 apart with neighbour radius 3 give 7.
                    ro -= neighbor.value.r;
                }

                result = Math.min(result, ro);
            }
            double r = circle.r;
            // result falls below the current radius when circles already overlap, so a circle can
            // shrink as well as grow.
            if (result != Double.MAX_VALUE)
                circle.r = result;
            MyLog.logDebug("result " + circle.poiModel.getName() + " " + r + " " + circle.r + " " + result);

        }
    }


    public static class Circle {
        private PoiModelProxy poiModel;
        boolean canExpand;
        double x,y,r;

        Circle(double x, double y, double r, boolean canExpand) {
            this.x = x;
            this.y = y;
            this.r = r;
            this.canExpand = canExpand;
        }

        /**
         * Weight for sharing a gap: the character count of the name, so the circle with the longer
         * name takes the larger part.
         */
        public float getRatio() {
            return poiModel.getName().length();
        }

        public static Circle build (PoiModelProxy poiModel) {
            // World size 1, the same scale build(Circle) uses to convert back; r is in these
            // units.
            SphericalMercatorProjection projection = new SphericalMercatorProjection(1);
            Point center = projection.toPoint(poiModel.getLocation());
            Point bboxMin = projection.toPoint(poiModel.getLatLngBounds().southwest);
            Point bboxMax = projection.toPoint(poiModel.getLatLngBounds().northeast);
            double d = Math.min(
                    Math.abs(bboxMin.x - bboxMax.x),
                    Math.abs(bboxMin.y - bboxMax.y)
            );
            // canExpand only when show_logo is exactly zero.
            return new Circle(center.x, center.y, d / 2, poiModel.getShow_logo() == 0).setPoiModel(poiModel);
        }

        public static LatLngBounds build (Circle circle) {
            SphericalMercatorProjection projection = new SphericalMercatorProjection(1);
            // The bounds cover the four points r away from the centre along each axis of the
            // projected plane.
            Point center = new Point(circle.x, circle.y);
            Point a = new Point(center.x - circle.r, center.y);
            Point b = new Point(center.x + circle.r, center.y);
            Point c = new Point(center.x, center.y - circle.r);
            Point d = new Point(center.x, center.y + circle.r);
            return LatLngBounds.builder()
                    .include(projection.toLatLng(a))
                    .include(projection.toLatLng(b))
                    .include(projection.toLatLng(c))
                    .include(projection.toLatLng(d))
                    .build();
        }

        @Override
        public String toString() {
            return "Circle{" +
                    "x=" + x +
                    ", y=" + y +
                    ", r=" + r +
                    ", canExpand=" + canExpand +
                    '}';
        }

        /**
         * Key for the KDTree, built as a new array on each call.
         */
        double[] getPoint() {
            return new double[] {x, y};
        }

        public Circle setPoiModel(PoiModelProxy poiModel) {
            this.poiModel = poiModel;
            return this;
        }
    }

}
