package where.place.poc.clustering;

/**
 * Geometry of the rotated rectangles that stand for markers and labels.
 */
public class GeometryUtils {

    /**
     * The four corners of the rectangle after its rotation about the anchor, in order left-top,
     * right-top, right-bottom, left-bottom of the unrotated rectangle.
     */
    public static Point[] getRotatedPoints(RotatedRectangle rect) {
        double pivotX = rect.corner.x + rect.width * rect.anchorX;
        double pivotY = rect.corner.y + rect.height * rect.anchorY;
        double cos = Math.cos(rect.angle);
        double sin = Math.sin(rect.angle);
        double[][] corners = {
                {rect.corner.x, rect.corner.y},
                {rect.corner.x + rect.width, rect.corner.y},
                {rect.corner.x + rect.width, rect.corner.y + rect.height},
                {rect.corner.x, rect.corner.y + rect.height}};
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            double dx = corners[i][0] - pivotX;
            double dy = corners[i][1] - pivotY;
            points[i] = new Point(pivotX + dx * cos - dy * sin, pivotY + dx * sin + dy * cos);
        }
        return points;
    }
}
