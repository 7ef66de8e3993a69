/*
 * Estimates a device position from access points with known coordinates and estimated distances to
 * each. It projects every access point onto a flat plane in meters, fits the point that best
 * matches all the distances with a least-squares trilateration solver, and projects that point
 * back to latitude and longitude. The solver statistics go into a shared text buffer that is
 * logged. The method returns null when the fit's covariance cannot be computed.
 */
package place.where.common.wifiKit;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.lemmingapex.trilateration.NonLinearLeastSquaresSolver;
import com.lemmingapex.trilateration.TrilaterationFunction;

import java.util.List;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.apache.commons.math3.linear.SingularMatrixException;

import place.where.common.data.WifiLocationData;
import place.where.common.utils.Log;

public class WifiLocationEstimator {

    /**
     * Shared by every call. It is replaced at the start of each report, so printDoubleArray only
     * works after that reset.
     */
    private static StringBuilder output;

    /**
     * The list must not be empty, because the first entry fixes the projection scale. Entry i
     * supplies both positions[i] and distances[i]. Callers must handle a null result.
     */
    public static WifiLocationData estimateLocation(List<WifiDataNetwork> wifiDataNetworks) throws Exception {
        double[][] positions = new double[wifiDataNetworks.size()][];
        double[] distances = new double[wifiDataNetworks.size()];
        // Positions in meters on the floor's plane, as the distances are: a projection whose unit
        // is a meter at the first access point's latitude.
        SphericalMercatorProjection projection = new SphericalMercatorProjection(4.0075017E7 * Math.cos(Math.toRadians(wifiDataNetworks.get(0).getWifiModel().getLatitude())));
        for (int i = 0; i < wifiDataNetworks.size(); i++) {
            WifiDataNetwork wifiNetwork = wifiDataNetworks.get(i);
            Point point = projection.toPoint(new LatLng(wifiNetwork.getWifiModel().getLatitude(), wifiNetwork.getWifiModel().getLongitude()));
            positions[i] = new double[]{point.x, point.y};
            // Used as the circle radius around positions[i], in the same unit as the projected
            // coordinates.
            distances[i] = wifiNetwork.getDistance();
        }
        // Levenberg-Marquardt adjusts the point until its distance to each position is as close as
        // possible to the matching measured distance.
        NonLinearLeastSquaresSolver solver = new NonLinearLeastSquaresSolver(new TrilaterationFunction(positions, distances), new LevenbergMarquardtOptimizer());
        LeastSquaresOptimizer.Optimum optimum = solver.solve();
        // the answer
        double[] calculatedPosition = optimum.getPoint().toArray();
        output = new StringBuilder();
        printDoubleArray("non-linear calculatedPosition: ", optimum.getPoint().toArray());
        output.append("So lan lap: " + optimum.getIterations());
        output.append("\n");
        output.append("So lan danh gia: " + optimum.getEvaluations());
        output.append("\n");
        try {
            // error and geometry information; may throw SingularMatrixException depending the threshold argument provided
            optimum.getSigma(0);
            optimum.getCovariances(0);
        } catch (SingularMatrixException ex) {
            System.err.println(ex.getMessage());
            // The solved point is discarded here, so a singular fit yields no position at all.
            return null;
        }
        Log.i("WifiLocationEstimator", "output " + output.toString());
        // The same projection that produced the inputs must be used, or the plane coordinates
        // would map to the wrong place.
        LatLng calculatedLatLng = projection.toLatLng(new Point(calculatedPosition[0], calculatedPosition[1]));
        return new WifiLocationData(calculatedLatLng.latitude, calculatedLatLng.longitude);
    }

    /**
     * Each value is followed by a space, and the line ends with a newline. For example, [3.5, 7.0]
     * gives "title3.5 7.0 \n".
     */
    private static void printDoubleArray(String title, double[] array) {
        output.append(title);
        for (double item : array) {
            output.append(item).append(" ");
        }
        output.append("\n");
    }
}
