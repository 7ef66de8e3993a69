/*
 * Read-only Gson mapping of one friend entry: id, name, avatar URL and a distance taken from the
 * "frienddistancekm" key. No setters exist, so the values come from deserialization or
 * same-package field access.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class FriendModel {

    @SerializedName("friendid")
    int id;
    @SerializedName("frienddistancekm")
    float distance;
    @SerializedName("friendavatarurl")
    String avatarUrl;
    @SerializedName("friendname")
    String name;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public float getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


}
