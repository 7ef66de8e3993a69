/*
 * Sends the account, loyalty, device-token and voucher calls to the server whose base address is
 * API_DOMAIN in ConfigOfData.Server.SERVER_MAP. Each method builds its URL and, for POSTs, a map
 * of form fields, then hands both to the inherited helpers. GETs go through makeGetRequest on
 * OkHttp, and POSTs go through makePostRequest on the Volley queue this class creates. Every call
 * passes a fresh getBaseHeader map, so there are no shared headers to mutate. Results reach the
 * caller only through the listeners it supplies, and nothing is kept on the adapter between calls.
 */
package place.where.common.apis;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import place.where.common.databasemodels.DBAccount;
import place.where.common.utils.ConfigOfData;

/**
 * This class is used to call the APIs related to Account feature
 */
@Singleton
public class AccountAPIAdapter extends BaseAPIAdapter {
    public AccountAPIAdapter(Context context) {
        // The queue is built from the application context, so it does not hold on to the context
        // passed in, which is kept only as mContext.
        super(context, Volley.newRequestQueue(context.getApplicationContext()));
    }

    /**
     * Request the loyalty summary of a user
     *
     * @param userId           The user ID
     * @param responseListener Response handler
     * @param errorListener    Error handler
     */
    public void getLoyaltySummary(final Long userId,
                                  Response.Listener responseListener,
                                  Response.ErrorListener errorListener) {
        // The user ID fills the %s through String.format, so userId 42 gives ".../loyalty/42/user"
        // and a null userId gives ".../loyalty/null/user".
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/loyalty/%s/user", userId);
        // Null args make makeGetRequest fall back to its empty default parameters, so no query
        // string is added to the URL.
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), url);
    }

    public void getLoyaltyHistory(final Long userId,
                                  int pageIndex,
                                  Response.Listener<String> responseListener,
                                  Response.ErrorListener errorListener) {
        // Positional specifiers put userId first and the page second, so userId 42 and pageIndex 3
        // give ".../loyalty/42/userlog?page=3".
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN")
                + "/loyalty/%1$s/userlog?page=%2$s", userId, pageIndex);
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), url);
    }

    /**
     * Registers the given account on the server.
     *
     * @param mAccount         the account to register
     * @param responseListener Response handler
     * @param errorListener    Error handler
     * @param currentLanguage  the current language
     */
    public void signUp(final DBAccount mAccount,
                       Response.Listener responseListener,
                       Response.ErrorListener errorListener,
                       String currentLanguage) {
        // The language is a path segment, so "en" gives ".../en/user/register".
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") +
                "/%s/user/register", currentLanguage);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("name", mAccount.getUsername());
        requestParams.put("email", mAccount.getEmail());
        requestParams.put("password", mAccount.getPassword());
        // The fixed app and device fields are added after the user's own fields, so any key they
        // share would be overwritten by those fixed values.
        addUserInfoParams(requestParams);
        makePostRequest(responseListener, errorListener, requestParams, getBaseHeader(), url);
    }

    public void signIn(final DBAccount mAccount,
                       Response.Listener mResponseListener,
                       Response.ErrorListener mErrorListener, String
                               currentLanguage) {
        // Uses the same language path scheme as signUp, for example ".../en/user/authenticate".
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/%s/user/authenticate",
                currentLanguage);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("email", mAccount.getEmail());
        requestParams.put("password", mAccount.getPassword());
        addUserInfoParams(requestParams);
        makePostRequest(mResponseListener, mErrorListener, requestParams, getBaseHeader(), url);
    }

    public void signUpByFacebook(DBAccount mAccount,
                                 Response.Listener mResponseListener,
                                 Response.ErrorListener mErrorListener, String
                                         currentLanguage) {
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/%s/userfb/save",
                currentLanguage);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("name", mAccount.getUsername());
        // TextUtils.isEmpty is true for both null and "", so in either case the email key is left
        // out of the form rather than sent empty.
        if (!TextUtils.isEmpty(mAccount.getEmail())) {
            requestParams.put("email", mAccount.getEmail());
        }
        addUserInfoParams(requestParams);
        makePostRequest(mResponseListener, mErrorListener, requestParams, getBaseHeader(), url);
    }

    public void sendFirebaseTokenToServer(Response.Listener<String> mResponseListener, Response.ErrorListener errorListener, DBAccount account, String refreshedToken) {
        String url = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/device/add";
        Map<String, String> requestParams = new HashMap<>();
        // ANDROID_ID from the system settings is sent as the device "uuid" that the token is
        // registered under.
        requestParams.put("uuid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        requestParams.put("token", refreshedToken);
        requestParams.put("os", "Android");
        // String concatenation turns the account ID into its decimal text for the form field.
        requestParams.put("app_user_id", account.getId() + "");
        makePostRequest(mResponseListener, errorListener, requestParams, getBaseHeader(), url);
    }

    public void getVoucherList(long userID,
                               Response.Listener<String> responseListener, Response.ErrorListener
                                       errorListener) {
        // The ConfigOfData voucher path is appended to the domain, and the whole string is used as
        // the format pattern with userID as its only argument.
        String url = String.format(ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN")
                + ConfigOfData.Server.GET_VOUCHER_LIST, userID);
        makeGetRequest(responseListener, errorListener, null, getBaseHeader(), url);
    }

    public void redeemVoucher(long userID, long voucherID,
                              Response.Listener<String> responseListener, Response.ErrorListener
                                      errorListener) {
        String url = ConfigOfData.Server.SERVER_MAP.get("API_DOMAIN") + "/voucher/redeem";
        Map<String, String> requestParams = new HashMap<>();
        // Both IDs are sent as decimal strings because Volley form parameters are
        // String-to-String.
        requestParams.put("user_id", String.valueOf(userID));
        requestParams.put("voucher_id", String.valueOf(voucherID));
        makePostRequest(responseListener, errorListener, requestParams, getBaseHeader(), url);
    }
}
