/*
 * Checks that the collision-based clustering merges markers whose label rectangles overlap on
 * screen at the current zoom, and keeps apart markers whose labels don't overlap. Every POI gets
 * the same fixed 120 x 30 BoundsCalculator and is added once. clustersAt then moves the camera and
 * reads the clusters, so one algorithm is queried at two zooms in turn.
 */
package where.place.poc.clustering;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import place.where.common.apimodels.PoiModel;

@RunWith(RobolectricTestRunner.class)
public class BasedOnCollisionNonHierarchicalViewBasedAlgorithmTest {

    private static PoiModel poi(long id, String name, double lat, double lng) {
        PoiModel poi = new PoiModel();
        poi.setId(id);
        poi.setName(name);
        poi.setLocation(new LatLng(lat, lng));
        return poi;
    }

    private static Set<String> clustersAt(BasedOnCollisionNonHierarchicalViewBasedAlgorithm<PoiModel> algorithm, LatLng center, float zoom) {
        // The camera is moved before the clusters are read, so the result reflects this centre and
        // zoom.
        algorithm.onCameraChange(new CameraPosition(center, zoom, 0, 0));
        Set<String> result = new TreeSet<>();
        for (Cluster<PoiModel> cluster : algorithm.getClusters(zoom)) {
            Set<String> names = new TreeSet<>();
            for (PoiModel poi : cluster.getItems()) names.add(poi.getName());
            // Each cluster becomes its sorted names joined by "+", kept in a sorted set, so the
            // result doesn't depend on iteration order; clusters {b, a} and {c} give "a+b" and
            // "c".
            result.add(String.join("+", names));
        }
        return result;
    }

    @Test
    public void markersWhoseLabelsCollideAreClusteredAndSeparateOnesAreNot() {
        // labels 120 x 30 dp; a and b stand 20 m apart, c 1 km north
        BoundsCalculator labelSize = (item, zoom, bearing) -> new Rectangle(0, 0, 120, 30);
        PoiModel a = poi(1, "a", 10.0, 106.0);
        // 0.000183° of longitude at latitude 10 is about 111 320 m × cos 10° × 0.000183 ≈ 20 m;
        // c's 0.009° of latitude is about 1 km.
        PoiModel b = poi(2, "b", 10.0, 106.0 + 0.000183);
        PoiModel c = poi(3, "c", 10.009, 106.0);
        BasedOnCollisionNonHierarchicalViewBasedAlgorithm<PoiModel> algorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm<>(1080, 1920);
        // At zoom 16 the 20 m gap is about 8.5 dp, far under the 120 dp label width, while c lies
        // about 425 dp away, well over the 30 dp height.
        for (PoiModel poi : new PoiModel[]{a, b, c}) {
            poi.setBoundsCalculator(labelSize);
            algorithm.addItem(poi);
        }

        // zoom 16: about 2.3 m a dp, so a's and b's labels overlap
        assertEquals(new HashSet<>(Arrays.asList("a+b", "c")), clustersAt(algorithm, a.getPosition(), 16));
        // zoom 21: about 0.07 m a dp, 270 dp apart: every label stands alone
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), clustersAt(algorithm, a.getPosition(), 21));
    }
}
