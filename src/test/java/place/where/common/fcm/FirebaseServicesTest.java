package place.where.common.fcm;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import place.where.common.MyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:123456789012:android:0123456789abcdef")
                    .setApiKey("AIzaSyTestTestTestTestTestTestTestTestT")
                    .setProjectId("aeon-test")
                    .setGcmSenderId("123456789012")
                    .build());
        }
    }

    private static List<String> appLog() {
        return ShadowLog.getLogsForTag(MyLog.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void aPushMessageReachesMyFirebaseMessagingService() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/offers")
                .putExtra("google.message_id", "m-1")
                .putExtra("venue", "1508");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, push).create().get();

        // What the service's worker thread does with each message the receiver queues for it.
        service.handleIntent(push);

        List<String> log = appLog();
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.contains("From: /topics/offers")));
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.contains("Message data payload: {venue=1508}")));
    }

    @Test
    public void aTokenRefreshStoresWhatFirebaseInstanceIdAnswersUnderFirebaseToken() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("FIREBASE_TOKEN", "old").commit();

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                PreferenceManager.getDefaultSharedPreferences(context).getString("FIREBASE_TOKEN", null));
    }
}
