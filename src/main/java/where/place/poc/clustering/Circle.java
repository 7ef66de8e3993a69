package where.place.poc.clustering;

/**
 * A circle in the projected world plane.
 */
public class Circle {
    public final double x;
    public final double y;
    public final double r;

    public Circle(double x, double y, double r) {
        this.x = x;
        this.y = y;
        this.r = r;
    }
}
