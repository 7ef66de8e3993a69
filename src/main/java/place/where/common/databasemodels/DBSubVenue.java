/*
 * Pairs a venue id with a sub-venue id in two nullable Long fields, set through either constructor
 * or the setters with no checks; the constructor takes the venue id first.
 */
package place.where.common.databasemodels;

public class DBSubVenue {
	private Long venueId, subVenueId;
	public DBSubVenue() {
	}

	public DBSubVenue(Long venueId, Long subVenueId) {
		super();
		this.venueId = venueId;
		this.subVenueId = subVenueId;
	}

	public Long getSubVenueId() {
		return subVenueId;
	}

	public Long getVenueId() {
		return venueId;
	}

	public void setSubVenueId(Long subVenueId) {
		this.subVenueId = subVenueId;
	}

	public void setVenueId(Long venueId) {
		this.venueId = venueId;
	}
	
	
}
