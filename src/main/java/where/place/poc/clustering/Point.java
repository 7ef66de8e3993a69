package where.place.poc.clustering;

/**
 * A point of the clustering geometry, in the projected world plane (x right, y down).
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" + x + ", " + y + '}';
    }
}
