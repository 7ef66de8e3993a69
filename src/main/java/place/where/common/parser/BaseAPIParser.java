/*
 * Shared base for API parsers. It wraps a JSON reply into a ResponseObject that holds a success
 * flag, the text of one requested node and an optional message. It also has helpers that split
 * number lists, map Volley errors to localized messages, pull error text from newer-style replies
 * and check the status code nested under meta. The JSON-reading helpers catch parse errors and
 * return a default (false, an empty string or a partly filled response) instead of throwing.
 */
package place.where.common.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.torrevia.kiosk_data.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import place.where.common.utils.ConstantsOfData;

public class BaseAPIParser {

    private static final String TAG = BaseAPIParser.class.getCanonicalName();
    /**
     * Context for subclasses. getErrorMessage takes its own context instead of using this one, and
     * the no-argument constructor leaves this field null.
     */
    protected Context app;

    public BaseAPIParser(Context app) {
        this.app = app;
    }

    public BaseAPIParser() {
    }

    /**
     * An inner, non-static class, so instances are created through a parser instance. The value
     * field keeps the chosen node as raw text, which may itself be JSON for callers to parse
     * further, and message starts as an empty string rather than null.
     */
    public class ResponseObject<T> {
        private boolean isSuccess;
        private String value;
        private String message = "";

        public String getMessage() {
            return message;
        }

        public String getValue() {
            return value;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * isSuccess is true only when status_code exists and equals the success constant. An absent
     * keyValue leaves value null. If the text is not valid JSON, the exception is logged and the
     * response comes back with isSuccess false, value null and message empty.
     */
    public ResponseObject transformToResponseObject(String result, String keyValue) {
        ResponseObject response = new ResponseObject();

        try {
            // Tạo đối tượng JSONObject từ chuỗi JSON
            JSONObject json = new JSONObject(result);

            // analyst status code
            if (json.has("status_code") && json.getInt("status_code") == ConstantsOfData.API_STATUS_CODE.SUCCESS) {
                response.setIsSuccess(true);
            } else {
                response.setIsSuccess(false);
            }

            // get node value of response
            if (json.has(keyValue)) {
                String value = json.getString(keyValue);
                response.setValue(value);
            }

            // get node message of response, can use for display with result
            // false
            if (json.has("message")) {
                String message = json.getString("message");
                response.setMessage(message);
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + result);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception " + result);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * StringTokenizer treats each character of seperator as a delimiter and skips empty tokens, so
     * 1,2,,3 with a comma yields [1, 2, 3]. A token that is not a plain number, such as one with a
     * leading space, makes Long.valueOf throw NumberFormatException. Null or empty input returns
     * an empty list.
     */
    public static List<Long> parseStringIntoListNumber(String strInput, String seperator) {
        List<Long> result = new ArrayList<>();

        if (TextUtils.isEmpty(strInput)) {
            return result;
        }

        StringTokenizer token = new StringTokenizer(strInput, seperator);
        while (token.hasMoreElements()) {
            String s = (String) token.nextElement();
            Long value = Long.valueOf(s);
            result.add(value);
        }
        return result;
    }

    public String getErrorMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getResources().getString(
                    R.string.error_generic_server_timeout);
        } else if (error instanceof ServerError) {
            // ServerError carries the HTTP response, and its status code selects the validation,
            // not-found or generic server-down message.
            if (error.networkResponse.statusCode == ConstantsOfData.API_STATUS_CODE.VALIDATION_ERROR) {
                return context.getResources().getString(
                        R.string.error_data_format_validate_failed);
            } else if (error.networkResponse.statusCode == 404) {
                return context.getResources().getString(
                        R.string.error_404_not_found);
            } else {
                return context.getResources().getString(
                        R.string.error_generic_server_down);
            }

        } else if (error instanceof AuthFailureError) {
            return context.getResources().getString(
                    R.string.error_auth_failed);
        } else if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            return context.getResources().getString(
                    R.string.error_no_internet);
        } else if (error instanceof NoConnectionError) {
            return context.getResources().getString(
                    R.string.error_no_network_connection);
        } else if (error instanceof ParseError) {
            return context.getResources().getString(
                    R.string.error_parsing_failed);
        } else {
            return context.getResources().getString(
                    R.string.error_generic_error);
        }

    }

    /**
     * The message inside an error object is preferred. The top-level message is read only when
     * there is no error key at all, so an error object without a message gives an empty string,
     * and so does unparsable text.
     */
    public String getErrorMessageForNewApi(String errorStr) {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(errorStr);
            if (jsonObject.has("error")) {
                String strError = jsonObject.getString("error");
                JSONObject jsonError = new JSONObject(strError);
                if (jsonError.has("message")) {
                    msg = jsonError.getString("message");
                }
            } else if (jsonObject.has("message")) {
                msg = jsonObject.getString("message");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Returns true only when the reply has a meta object whose status_code equals the success
     * constant. A missing node, any other code or invalid JSON gives false.
     */
    public boolean isMakeRequestAPIV1Succeed(String resp) {
        boolean isSucceed = false;
        try {

            JSONObject jsonObject = new JSONObject(resp);
            if (jsonObject.has("meta")) {
                String strMeta = jsonObject.getString("meta");
                JSONObject jsonMeta = new JSONObject(strMeta);
                if (jsonMeta.has("status_code")) {
                    int code = jsonMeta.getInt("status_code");
                    if (code == ConstantsOfData.API_STATUS_CODE.SUCCESS) {
                        return true;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSucceed;
    }
}
