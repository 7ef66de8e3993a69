package where.place.poc.modelproxies;

/**
 * Common marker interface for all model proxies.
 */
public interface ModelProxy {
}
