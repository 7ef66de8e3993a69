package where.place.poc.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionUtilsTest {

    /** A w x h rectangle centred on (cx, cy), turned by degrees about its centre. */
    private static RotatedRectangle rect(double cx, double cy, double w, double h, double degrees) {
        return new RotatedRectangle(new Point(cx - w / 2, cy - h / 2), w, h)
                .setAnchor(0.5, 0.5).setAngle(Math.toRadians(degrees));
    }

    @Test
    public void rotationAboutTheAnchorMovesTheCorners() {
        Point[] corners = GeometryUtils.getRotatedPoints(rect(0, 0, 4, 2, 90));
        // the left-top corner (-2, -1) turned a quarter clockwise (y down) lands on (1, -2)
        assertEquals(1, corners[0].x, 1e-9);
        assertEquals(-2, corners[0].y, 1e-9);
        assertEquals(1, corners[1].x, 1e-9);
        assertEquals(2, corners[1].y, 1e-9);
    }

    @Test
    public void rotatedRectanglesCollideOnlyWhereTheyOverlap() {
        // side by side, 6 apart: the 10-wide bars overlap, upright (2 wide) they do not
        assertTrue(CollisionUtils.isColliding(rect(0, 0, 10, 2, 0), rect(6, 0, 10, 2, 0)));
        assertFalse(CollisionUtils.isColliding(rect(0, 0, 10, 2, 90), rect(6, 0, 10, 2, 90)));
        // a long diagonal bar misses a square inside its bounding box, but one turned the other way hits it
        assertFalse(CollisionUtils.isColliding(rect(0, 0, 10, 1, 45), rect(3, -3, 1, 1, 0)));
        assertTrue(CollisionUtils.isColliding(rect(0, 0, 10, 1, -45), rect(3, -3, 1, 1, 0)));
    }
}
