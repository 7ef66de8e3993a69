/*
 * Kinds of ActivityInterface entries; RegionItemBean.getType returns Region.
 */
package place.where.common.apimodels;

public enum Type {
    Category,
    Facility,
    Region
}
