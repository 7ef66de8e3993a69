package place.where.common.wifiKit;

public class DistanceUtils {
    /**
     * input Signal by dBm => distance by meter
     */
    public static double calculateDistance(double signalLevelInDb, double freqInMHz) {
        // Free-space path loss solved for meters: -60 dBm at 2412 MHz gives about 9.9 m.
        double exp = (27.55 - (20 * Math.log10(freqInMHz)) + Math.abs(signalLevelInDb)) / 20.0;
        return Math.pow(10.0, exp);
    }
}
