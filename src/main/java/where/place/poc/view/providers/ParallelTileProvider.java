/*
 * Declares an empty public class with no fields or methods.
 */
package where.place.poc.view.providers;

public class ParallelTileProvider {}
