/*
 * Stores one selected floor index per venue id as a mutable record.
 */
package place.where.common.databasemodels;

public class DBLocalVenue {

    private Long id;
    private Integer selectedFloorIndex;

    public DBLocalVenue() {
    }

    public DBLocalVenue(Long id) {
        this.id = id;
    }

    public DBLocalVenue(Long id, Integer selectedFloorIndex) {
        this.id = id;
        this.selectedFloorIndex = selectedFloorIndex;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns null when the index was never set, so unboxing the result to int would throw.
     */
    public Integer getSelectedFloorIndex() {
        return selectedFloorIndex;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelectedFloorIndex(Integer selectedFloorIndex) {
        this.selectedFloorIndex = selectedFloorIndex;
    }

}
