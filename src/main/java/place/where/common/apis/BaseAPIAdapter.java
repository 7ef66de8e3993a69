/*
 * Shared HTTP plumbing for the API adapters. Subclasses build URLs and maps and pass them, with
 * their listeners, to one of three transports. GETs use an OkHttp client, form or raw-body POSTs
 * use a Volley queue, and makePostRequestForAPIV1 posts a JSON string over HttpURLConnection
 * inside an AsyncTask. Each instance holds its own client, retry policy and default header map,
 * and the queue is either given to it or built on first use. The transports have different rules
 * for what reaches the error listener and what reaches the response listener.
 */
package place.where.common.apis;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.kiosk_data.MyLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import place.where.common.utils.ConfigOfData;

public class BaseAPIAdapter {
    private static final String TAG = BaseAPIAdapter.class.getName();
    /**
     * Fallback used when a caller passes null args. Nothing in this class adds entries to it, so
     * it stays empty.
     */
    private final Map<String, String> default_params = new HashMap<>();
    /**
     * Built once per instance by getBaseHeader. The POST helpers put "Accept" into this same map
     * whenever a caller passes null headers, so the map is shared by those requests.
     */
    protected final Map<String, String> default_headers;
    /**
     * Holds the single instance created by getAdapter, and stays null until getAdapter is first
     * called.
     */
    private static BaseAPIAdapter adapter;

    protected Context mContext;
    private RetryPolicy retryPolicy;
    private RequestQueue mRequestQueue;
    /**
     * One client per adapter instance. Every GET made through it gets 30-second connect, read and
     * write timeouts.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Creates the static adapter with the first context passed. Later calls return that same
     * object and ignore their context.
     */
    public static BaseAPIAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new BaseAPIAdapter(context);
        }
        return adapter;
    }

    /**
     * Returns null until getAdapter has run at least once.
     */
    public static BaseAPIAdapter getInstance() {
        return adapter;
    }

    /**
     * Leaves mRequestQueue null, so doRequest builds a queue from this context when the first POST
     * is made.
     */
    public BaseAPIAdapter(Context context) {
        this.mContext = context;
        // Volley policy: a 30000 ms initial timeout and up to 2 retries. With a backoff multiplier
        // of 1.0 the timeout doubles on each retry, giving 30 s, then 60 s, then 120 s.
        this.retryPolicy = new DefaultRetryPolicy(30000, 2, 1.0F);
        default_headers = getBaseHeader();
    }

    /**
     * The queue is stored and used by doRequest for every request.
     */
    public BaseAPIAdapter(Context context, RequestQueue queue) {
        this.mContext = context;
        this.mRequestQueue = queue;
        this.retryPolicy = new DefaultRetryPolicy(30000, 2, 1.0F);
        default_headers = getBaseHeader();
    }

    /**
     * Make Post Request for APIv1
     */
    protected void makePostRequestForAPIV1(final Response.Listener responseListener,
                                           final Response.ErrorListener errorListener,
                                           String url, String params) {
        // Runs on THREAD_POOL_EXECUTOR instead of the default serial executor, so it does not wait
        // behind other AsyncTasks. The url and params arguments arrive as strings[0] and
        // strings[1].
        new AsyncTask<String, Void, Void>() {
            String responseMessage;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(String... strings) {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(strings[0]);
                    String param = strings[1];
                    MyLog.logDebug("requestBody " + param);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // These 15-second timeouts apply only to this HttpURLConnection path, not to
                    // the OkHttp or Volley timeouts.
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Accept","application/json");
                    httpURLConnection.setRequestProperty("Content-type","application/json");
                    httpURLConnection.setRequestProperty("API-Version","v1");
                    // The JSON string is written as UTF-8, and the writer is flushed and closed
                    // before the response code is read, because reading the code is what completes
                    // the request.
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    bufferedWriter.write(param);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                    // Any status other than 200, including other 2xx codes, leaves responseMessage
                    // null.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        // Only the first line of the body is kept, so a multi-line reply is cut to
                        // its first line.
                        responseMessage = bufferedReader.readLine();
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    // The exception is only printed. responseMessage stays null, which
                    // onPostExecute then reports as an error.
                    e.printStackTrace();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread. A null or empty message covers non-200
                // replies, IO failures and empty bodies alike, and all of them go to errorListener
                // as a VolleyError with no details.
                if (!TextUtils.isEmpty(responseMessage)) {
                    responseListener.onResponse(responseMessage);
                } else {
                    errorListener.onErrorResponse(new VolleyError());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, params);
    }

    /**
     * Builds an OkHttp GET from the URL, the query map and the headers, and runs it
     * asynchronously. Null args fall back to default_params, and null head_params fall back to
     * default_headers.
     */
    protected void makeGetRequest(Response.Listener responseListener,
                                     Response.ErrorListener errorListener,
                                     final Map<String, String> args,
                                     final Map<String, String> head_params, final String url) {
        MyLog.logDebug("begin makeGetRequest " + url);
        Map<String, String> params = args != null ? args : default_params;
        Map<String, String> headers = head_params != null ? head_params : default_headers;
        // HttpUrl percent-encodes each key and value as it appends them as query parameters, so a
        // value "a b" becomes "a%20b".
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        String queryStringUrl = httpUrlBuilder.build().toString();
        final Request.Builder requestBuilder = new Request.Builder()
                .url(queryStringUrl)
                .get();

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        // addHeader appends rather than replaces, so this Content-Type is sent in addition to any
        // Content-Type the caller put in the header map.
        requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8");

        final Request request = requestBuilder.build();
        Call call = doRequestByOkhttp3(request);
        // enqueue runs the callback on an OkHttp background thread, not the main thread, so both
        // listeners are called off the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures such as a timeout or an unreachable host reach
                // errorListener.
                errorListener.onErrorResponse(new VolleyError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-2xx reply such as 404 or 500 is closed and reported to responseListener as
                // "" rather than as an error. Callers must therefore treat an empty string as a
                // failure.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String result = response.body().string();
                    responseListener.onResponse(result);
                } else {
                    response.close();
                    responseListener.onResponse("");
                }
            }
        });

    }

    /**
     * Returns the call without running it; makeGetRequest starts it with enqueue.
     */
    protected Call doRequestByOkhttp3(Request request) {
        MyLog.logDebug("doRequestByOkhttp3 " + request.url());
        return okHttpClient.newCall(request);
    }

    /**
     * Uses one RequestQueue per adapter, built from mContext on first use if none was given.
     * Caching is off and the 30 s retry policy applies.
     */
    protected void doRequest(com.android.volley.Request request) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(request).setShouldCache(false)
                .setRetryPolicy(retryPolicy);
    }

    /**
     * Sends args as a form-encoded body, because Volley's default getBody encodes the map returned
     * by getParams. The response listener receives the response body as a string.
     */
    public void makePostRequest(Response.Listener responseListener,
                                Response.ErrorListener errorListener,
                                final Map<String, String> args, final Map<String, String> headers,
                                final String url) {
        MyLog.logDebug("makePost " + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return args != null ? args : default_params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // "Accept" is put into the caller's own map, so the map passed in is changed by
                // this request.
                if (headers != null) {
                    headers.put("Accept", "application/json");
                    return headers;
                }
                default_headers.put("Accept", "application/json");
                return default_headers;
            }
        };

        doRequest(stringRequest);
    }

    /**
     * Same headers as the form POST, but the body is the raw requestBody sent as JSON. The
     * listener receives the HTTP status code as text, for example "200", instead of the response
     * body.
     */
    public void makePostRequest(Response.Listener responseListener,
                                Response.ErrorListener errorListener,
                                final Map<String, String> args, final Map<String, String> headers,
                                final String url, final String requestBody) {
        MyLog.logDebug("makePost " + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return args != null ? args : default_params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers != null) {
                    headers.put("Accept", "application/json");
                    return headers;
                }
                default_headers.put("Accept", "application/json");
                return default_headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // With getBody overridden, the body comes only from requestBody and not from
                    // the params map. A null requestBody sends a POST with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                // Only the status code is kept, so a successful reply with any body is delivered
                // as, for example, "201".
                if (response != null)
                    parsed = String.valueOf(response.statusCode);
                else
                    parsed = "";
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        doRequest(stringRequest);
    }

    /**
     * Returns a new map on each call, so callers can add entries without affecting other requests.
     * The credentials come from the settings of ConfigOfData. NO_WRAP keeps them, in Base64, free
     * of line breaks inside the header value.
     */
    protected Map<String, String> getBaseHeader() {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", System.getProperty(ConfigOfData.API_USER_PROPERTY, ""), System.getProperty(ConfigOfData.API_PASSWORD_PROPERTY, "")).getBytes(), Base64.NO_WRAP));
        params.put("Accept", "application/json");
        params.put("API-Version", "v1");
        return params;
    }

    protected Map<String, String> getBaseAeonHeader() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    /**
     * Adds fixed app, OS and device-type fields to the given map in place, overwriting any entries
     * with the same keys.
     */
    protected void addUserInfoParams(Map<String, String> params) {
        params.put("app_id", "8");
        params.put("app_id", "8");
        params.put("os_id", "2");// 2: Android
        params.put("device_type", "Android");
    }
}
