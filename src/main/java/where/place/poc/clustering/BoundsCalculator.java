package where.place.poc.clustering;

/**
 * Gives the on-screen size, in dp, of what stands for an item on the map at a zoom and bearing.
 */
public interface BoundsCalculator {
    Rectangle calculateBoundsBasedOnZoom(BoundsClusterItem item, float zoom, float bearing);
}
