package where.place.poc.clustering;

/**
 * Collision of rotated rectangles by the separating axis test: two convex shapes are apart only
 * if their projections on the normal of some edge do not overlap. Touching counts as colliding.
 */
public class CollisionUtils {

    public static boolean isColliding(RotatedRectangle a, RotatedRectangle b) {
        Point[] pa = GeometryUtils.getRotatedPoints(a);
        Point[] pb = GeometryUtils.getRotatedPoints(b);
        return !hasSeparatingAxis(pa, pb) && !hasSeparatingAxis(pb, pa);
    }

    private static boolean hasSeparatingAxis(Point[] shape, Point[] other) {
        for (int i = 0; i < shape.length; i++) {
            Point p1 = shape[i];
            Point p2 = shape[(i + 1) % shape.length];
            // normal of the edge p1 -> p2
            double nx = p2.y - p1.y;
            double ny = p1.x - p2.x;
            double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE;
            for (Point p : shape) {
                double d = p.x * nx + p.y * ny;
                minA = Math.min(minA, d);
                maxA = Math.max(maxA, d);
            }
            double minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
            for (Point p : other) {
                double d = p.x * nx + p.y * ny;
                minB = Math.min(minB, d);
                maxB = Math.max(maxB, d);
            }
            if (maxA < minB || maxB < minA) {
                return true;
            }
        }
        return false;
    }
}
