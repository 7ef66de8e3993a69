/*
 * Holds an axis-aligned rectangle as fixed values: the left-top corner and the size are set once
 * at construction and only read back through the getters.
 */
package where.place.poc.clustering;

/**
 * An axis-aligned rectangle: its left-top corner and its size.
 */
public class Rectangle {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    /**
     * The values are stored as given, with no check, so a negative width or height is kept.
     */
    public Rectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Rectangle{" + x + ", " + y + ", " + width + " x " + height + '}';
    }
}
