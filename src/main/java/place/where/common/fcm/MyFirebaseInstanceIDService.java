/*
 * Handles Firebase Instance ID token refreshes. onTokenRefresh reads the current registration
 * token, logs it and hands it to saveTokenToPref, which stores it in the app's default
 * SharedPreferences under the key FIREBASE_TOKEN.
 */
package place.where.common.fcm;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import place.where.common.MyLog;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        MyLog.logDebug("onTokenRefresh " + refreshedToken);

        saveTokenToPref(refreshedToken);
    }

    private void saveTokenToPref(String token) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // commit() writes synchronously, so the token is persisted before onTokenRefresh returns.
        pref.edit().putString("FIREBASE_TOKEN", token).commit();
    }
}
