/*
 * Wraps a mapping response as Gson reads it: the list of MappingElement entries under "data" and
 * the status block under "meta".
 */
package place.where.core.domainmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MappingResponse {

    @SerializedName("data")
    public List<MappingElement> data;

    @SerializedName("meta")
    private Meta meta;

    public MappingResponse() {
    }

    /**
     * True both when data is absent from the JSON (null) and when it is an empty list, so callers
     * need only one check.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    public List<MappingElement> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(List<MappingElement> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
