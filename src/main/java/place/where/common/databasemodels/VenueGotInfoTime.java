/*
 * Pairs an id key with a gotInfoTime value; gotInfoTime is a primitive long, so it reads 0 when
 * not given, while the boxed id stays null until set.
 */
package place.where.common.databasemodels;

public class VenueGotInfoTime {

    private Long id;
    private long gotInfoTime;

    public VenueGotInfoTime() {
    }

    public VenueGotInfoTime(Long id) {
        this.id = id;
    }

    public VenueGotInfoTime(Long id, long gotInfoTime) {
        this.id = id;
        this.gotInfoTime = gotInfoTime;
    }

	public long getGotInfoTime() {
		return gotInfoTime;
	}

	public void setGotInfoTime(long gotInfoTime) {
		this.gotInfoTime = gotInfoTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
