/*
 * Variant that does not use MMKV. getFromLocal always reports that nothing is stored, and every
 * network reply is converted to UTF-8 text and passed straight to the handler. Errors still reach
 * the handler only while local is false, and only setLocal changes local here.
 */
package place.where.common.apis;

import com.android.volley.VolleyError;

import place.where.common.utils.TextHelper;

import where.place.poc.log.MyLog;

public class GetRequestWithNoCacheHandler extends GetRequestWithCacheHandler {

    public GetRequestWithNoCacheHandler(String mmkvKey, GetRequestHandling handling) {
        super(mmkvKey, handling);
    }


    @Override
    public boolean getFromLocal() {
        return false;
    }

    @Override
    public void onResponse(String response) {
        String output = TextHelper.convertToUtf8(response);
        MyLog.logDebug("getFromNetwork " + local + " " + output);
        mHandler.handleResponse(output);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!local)
            mHandler.handleError(error);
    }
}
