package place.where.common.stores;

/**
 * What a store posts on the DataBus when its state changed.
 */
public interface StoreChangeEvent {
}
