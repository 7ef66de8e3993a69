/*
 * Carries the status block of a response, a message and a numeric status code, which Gson reads
 * from "message" and "status_code" and which code can also set.
 */
package place.where.core.domainmodels;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("message")
    private String message;

    @SerializedName("status_code")
    private int status_code;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int status_code) {
        this.status_code = status_code;
    }
}
