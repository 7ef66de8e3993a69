/*
 * Converts map bearings to angles and converts between degrees and radians; bearingToAngle logs
 * its input and adds 360 to negative values, so -90 becomes 270.
 */
package where.place.poc.clustering;

import where.place.poc.log.MyLog;

public class AngleConverter {
    public static double bearingToAngle(double bearing) {
        MyLog.d("AngleConverter bearing: " + bearing);
        return bearing < 0 ? bearing + 360 : bearing;
    }

    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180;
    }

    public static double randianToDegree(double radian) {
        return radian * 180 / Math.PI;
    }
}
