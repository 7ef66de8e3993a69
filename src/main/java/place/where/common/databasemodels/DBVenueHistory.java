/*
 * Holds one venue-history record: an id key and a lastVisited value, both boxed Longs that stay
 * null until the two-argument constructor or a setter fills them.
 */
package place.where.common.databasemodels;

public class DBVenueHistory {

    private Long id;
    private Long lastVisited;

    public DBVenueHistory() {
    }

    public DBVenueHistory(Long id) {
        this.id = id;
    }

    public DBVenueHistory(Long id, Long lastVisited) {
        this.id = id;
        this.lastVisited = lastVisited;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLastVisited() {
        return lastVisited;
    }

    public void setLastVisited(Long lastVisited) {
        this.lastVisited = lastVisited;
    }

}
