package where.place.poc.clustering;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BasedOnCollisionNonHierarchicalViewBasedAlgorithmTest {

    static class Label extends BoundsClusterItem {
        final String name;
        final LatLng position;

        Label(String name, double lat, double lng) {
            this.name = name;
            this.position = new LatLng(lat, lng);
        }

        public LatLng getPosition() { return position; }
        public String getTitle() { return name; }
        public String getSnippet() { return null; }
        public Float getZIndex() { return null; }
    }

    private static Set<String> clustersAt(BasedOnCollisionNonHierarchicalViewBasedAlgorithm<Label> algorithm, LatLng center, float zoom) {
        algorithm.onCameraChange(new CameraPosition(center, zoom, 0, 0));
        Set<String> result = new TreeSet<>();
        for (Cluster<Label> cluster : algorithm.getClusters(zoom)) {
            Set<String> names = new TreeSet<>();
            for (Label label : cluster.getItems()) names.add(label.name);
            result.add(String.join("+", names));
        }
        return result;
    }

    @Test
    public void markersWhoseLabelsCollideAreClusteredAndSeparateOnesAreNot() {
        // labels 120 x 30 dp; a and b stand 20 m apart, c 1 km north
        BoundsCalculator labelSize = (item, zoom, bearing) -> new Rectangle(0, 0, 120, 30);
        Label a = new Label("a", 10.0, 106.0);
        Label b = new Label("b", 10.0, 106.0 + 0.000183);
        Label c = new Label("c", 10.009, 106.0);
        BasedOnCollisionNonHierarchicalViewBasedAlgorithm<Label> algorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm<>(1080, 1920);
        for (Label label : new Label[]{a, b, c}) {
            label.setBoundsCalculator(labelSize);
            algorithm.addItem(label);
        }

        // zoom 16: about 2.3 m a dp, so a's and b's labels overlap
        assertEquals(new HashSet<>(java.util.Arrays.asList("a+b", "c")), clustersAt(algorithm, a.position, 16));
        // zoom 21: about 0.07 m a dp, 270 dp apart: every label stands alone
        assertEquals(new HashSet<>(java.util.Arrays.asList("a", "b", "c")), clustersAt(algorithm, a.position, 21));
    }
}
