/*
 * Gson mapping of a user's loyalty summary: level, spend, total points and a per-venue breakdown
 * list built from the "venues" array. Each element of the list is an inner LoyaltyByVenue carrying
 * that venue's spend, total and identity. Plain getters and setters expose the data, and toString
 * prints the summary with its list.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltySummary {

    @SerializedName("level")
    private int level;
    @SerializedName("spend")
    private int spend;
    /**
     * Filled from the "total" key, not from a key named after the field.
     */
    @SerializedName("total")
    private int totalPoint;
    /**
     * Null when "venues" is absent; the getter returns the stored list itself.
     */
    @SerializedName("venues")
    private List<LoyaltyByVenue> loyaltyByVenues;

    @Override
    public String toString() {
        // The list elements print through Object.toString, because LoyaltyByVenue does not
        // override it.
        return "LoyaltySummary{" +
                "totalPoint=" + totalPoint +
                ", level=" + level +
                ", spend=" + spend +
                ", loyaltyByVenues=" + loyaltyByVenues +
                '}';
    }

    public int getLevel() {
        return level;
    }

    public List<LoyaltyByVenue> getLoyaltyByVenues() {
        return loyaltyByVenues;
    }

    public int getSpend() {
        return spend;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoyaltyByVenues(List<LoyaltyByVenue> loyaltyByVenues) {
        this.loyaltyByVenues = loyaltyByVenues;
    }

    public void setSpend(int spend) {
        this.spend = spend;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing summary, as in
     * summary.new LoyaltyByVenue().
     */
    public class LoyaltyByVenue {
        @SerializedName("spend")
        private int spend;
        /**
         * Per-venue counterpart of the outer "total"; nothing here checks the per-venue values
         * against the outer totals.
         */
        @SerializedName("total")
        private int total;
        @SerializedName("venue")
        private String venueName;
        @SerializedName("venue_id")
        private long venueId;

        public int getSpend() {
            return spend;
        }

        public int getTotal() {
            return total;
        }

        public long getVenueId() {
            return venueId;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setSpend(int spend) {
            this.spend = spend;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setVenueId(long venueId) {
            this.venueId = venueId;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }
    }
}
