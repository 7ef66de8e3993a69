/*
 * Holds one ad record tied to a venue, floor and point of interest as plain mutable fields, set
 * through the constructors or setters and read back through getters with no checks or conversion.
 * Dates stay as unparsed strings.
 */
package place.where.common.databasemodels;

public class DBPoiAds {
	/**
	 * All ids are boxed Long values, so any id that has not been set stays null rather than zero.
	 */
	private Long id, venue_id, floor_id, poi_id;
	private String title, image, start_date, end_date,website,desc;
	private Integer floor_level;
	/**
	 * Leaves every field null until the setters fill them in.
	 */
	public DBPoiAds() {
	}

	/**
	 * Sets only the id and leaves every other field null.
	 */
	public DBPoiAds(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Arguments follow this order rather than the field declaration order: floor_level comes right
	 * after floor_id, website comes before poi_id, and desc comes last.
	 */
	public DBPoiAds(Long id, String title, String image, String start_date,
			String end_date, Long venue_id, Long floor_id, Integer floor_level,
			String website, Long poi_id,String desc) {
		super();
		this.id = id;
		this.title = title;
		this.image = image;
		this.start_date = start_date;
		this.end_date = end_date;
		this.venue_id = venue_id;
		this.floor_id = floor_id;
		this.floor_level = floor_level;
		this.website = website;
		this.poi_id = poi_id;
		this.desc=desc;
	}
	
	
	public String getDesc() {
		return desc;
	}

	public String getEnd_date() {
		return end_date;
	}

	public Long getFloor_id() {
		return floor_id;
	}

	public Integer getFloor_level() {
		return floor_level;
	}

	public Long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Long getPoi_id() {
		return poi_id;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getTitle() {
		return title;
	}

	public Long getVenue_id() {
		return venue_id;
	}

	public String getWebsite() {
		return website;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setFloor_id(Long floor_id) {
		this.floor_id = floor_id;
	}

	public void setFloor_level(Integer floor_level) {
		this.floor_level = floor_level;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPoi_id(Long poi_id) {
		this.poi_id = poi_id;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVenue_id(Long venue_id) {
		this.venue_id = venue_id;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
	
	

}
