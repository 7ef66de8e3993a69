package where.place.poc.clustering;

/**
 * A rectangle given by its left-top corner and size, turned by an angle (radians, clockwise with
 * y down) about its anchor, a point given as fractions of the width and height (0.5, 0.5 is the
 * centre).
 */
public class RotatedRectangle {
    final Point corner;
    final double width;
    final double height;
    double anchorX;
    double anchorY;
    double angle;

    public RotatedRectangle(Point corner, double width, double height) {
        this.corner = corner;
        this.width = width;
        this.height = height;
    }

    public RotatedRectangle setAnchor(double anchorX, double anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public RotatedRectangle setAngle(double angle) {
        this.angle = angle;
        return this;
    }

    public double getAngle() {
        return angle;
    }

    @Override
    public String toString() {
        return "RotatedRectangle{" + corner + ", " + width + " x " + height + ", angle " + angle + '}';
    }
}
