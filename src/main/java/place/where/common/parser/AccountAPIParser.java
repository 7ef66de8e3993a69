/*
 * Parses account-related API responses. The sign-in, sign-up, Facebook sign-up and user-detail
 * methods pass the reply to the inherited transformToResponseObject and differ only in which JSON
 * node, token or user, becomes the response value. The loyalty and voucher methods read the data
 * node as a string and let Gson turn it into typed objects, passing JSON errors to the caller.
 */
package place.where.common.parser;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import place.where.common.apimodels.AccountModel;
import place.where.common.apimodels.LoyaltyHistory;
import place.where.common.apimodels.LoyaltySummary;
import place.where.common.apimodels.Voucher;
import place.where.common.databasemodels.DBAccount;

public class AccountAPIParser extends BaseAPIParser {

    /**
     * One shared Gson instance, used by copyDataIntoAccount; the other Gson-based methods create
     * their own.
     */
    private static final Gson gson = new Gson();

    public AccountAPIParser(Application app) {
        super(app);
    }

    public ResponseObject parseSignUpAccountResponse(String result) {
        return transformToResponseObject(result, "token");
    }

    public ResponseObject parseSignInResponse(String result) {
        return transformToResponseObject(result, "token");
    }

    public ResponseObject parseSignUpByFacebookResponse(String result) {
        return transformToResponseObject(result, "token");
    }

    public ResponseObject getUserDetailString(String result) {
        return transformToResponseObject(result, "user");
    }

    /**
     * Expects userDetail to be the raw user node string, as returned in the value from
     * getUserDetailString. Only username and id are copied into the existing account, and its
     * other fields are left untouched.
     */
    public void copyDataIntoAccount(DBAccount account, String userDetail) {
        AccountModel accountModel = gson.fromJson(userDetail, AccountModel.class);
        account.setUsername(accountModel.getUsername());
        account.setId(accountModel.getId());
    }

    public LoyaltySummary parseGetLoyaltySummaryResponse(String response) throws JsonSyntaxException, JSONException {
        JSONObject json = new JSONObject(response);
        return new Gson().fromJson(json.getString("data"), LoyaltySummary.class);
    }

    public ArrayList<LoyaltyHistory> parseGetLoyaltyHistory(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // The TypeToken keeps the ArrayList element type so Gson creates LoyaltyHistory objects. A
        // missing data key makes getString throw JSONException to the caller.
        Type listOfLoyaltyHistory = new TypeToken<ArrayList<LoyaltyHistory>>() {
        }.getType();
        return new Gson().fromJson(json.getString("data"), listOfLoyaltyHistory);
    }

    public ArrayList<Voucher> parseGetVoucherList(String vouchers) throws JSONException {
        JSONObject json = new JSONObject(vouchers);

        Type listOfVoucherObject = new TypeToken<ArrayList<Voucher>>() {
        }.getType();
        return new Gson().fromJson(json.getString("data"), listOfVoucherObject);
    }

    /**
     * Returns the qrcode field nested inside the data object. It returns an empty string when
     * qrcode is absent, and also when the reply or its data node is missing or invalid, since that
     * JSONException is caught and printed.
     */
    public String getQrCodeUrl(String json) {
        String qrUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            JSONObject jsonData = new JSONObject(data);
            if (jsonData.has("qrcode")) {
                String qrcode = jsonData.getString("qrcode");
                qrUrl = qrcode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qrUrl;
    }
}
