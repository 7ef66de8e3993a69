/*
 * Volley listener that stores response strings in the default MMKV store under mMmkvKey and can
 * replay them. The caller calls getFromLocal before sending the request. If a value is stored, the
 * handler gets it at once and local becomes true. After that, the network reply only refreshes the
 * store, and errors are not passed on. If nothing is stored, the network reply goes to the handler
 * and is saved. Reads and writes are synchronized on MMKV.class so that each check and its read or
 * write happen together.
 */
package place.where.common.apis;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import place.where.common.utils.TextHelper;

import where.place.poc.log.MyLog;

public class GetRequestWithCacheHandler implements Response.Listener<String>, Response.ErrorListener {
    protected GetRequestHandling mHandler;
    protected String mMmkvKey;
    protected boolean local = false;

    public GetRequestWithCacheHandler(String mmkvKey, GetRequestHandling handler) {
        this.mHandler = handler;
        mMmkvKey = mmkvKey;
    }

    public boolean getFromLocal() {
        synchronized (MMKV.class) {
            if ((MMKV.defaultMMKV().containsKey(mMmkvKey))) {
                MyLog.logDebug("getFromLocal " + mMmkvKey);
                String response = MMKV.defaultMMKV().decodeString(mMmkvKey, "");
                mHandler.handleResponse(response);
                local = true;
                return true;
            }
        }
        return false;
    }

    public boolean checkFromLocal() {
        return MMKV.defaultMMKV().containsKey(mMmkvKey);
    }

    @Override
    public void onResponse(String response) {
        String output = TextHelper.convertToUtf8(response);
        synchronized (MMKV.class) {
            MyLog.logDebug("getFromNetwork " + mMmkvKey);
            // If the new reply equals the stored value, the method returns early: the handler is
            // not called and nothing is written.
            if (MMKV.defaultMMKV().contains(mMmkvKey) && output.equals(MMKV.defaultMMKV().decodeString(mMmkvKey, ""))) {
                MyLog.logDebug("getFromLocal " + mMmkvKey + " upToDate: response = " + output);
                return;
            }
            MyLog.logDebug("getFromNetwork " + local + " " + output);
            // When the cached value was already delivered, a changed reply is saved for next time
            // but not shown again.
            if (!local)
                mHandler.handleResponse(output);
            MMKV.defaultMMKV().encode(mMmkvKey, output);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!local)
            mHandler.handleError(error);
    }

    public GetRequestHandling getmHandler() {
        return mHandler;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
