package place.where.common.apis;

import com.android.volley.VolleyError;

/**
 * Receives either a response string or a Volley error from a request handler.
 */
public interface GetRequestHandling {
    void handleResponse(String response);

    void handleError(VolleyError volleyError);
}
