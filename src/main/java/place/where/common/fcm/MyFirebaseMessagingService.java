package place.where.common.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import place.where.common.MyLog;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MyLog.logDebug( "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            MyLog.logDebug( "Message data payload: " + remoteMessage.getData());
            // scheduleJob is empty, so a data message ends here after being logged.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification body is only logged; nothing is shown to the user from this method.
            MyLog.logDebug( "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Hook for deferred processing of data messages; currently does nothing.
     */
    private void scheduleJob() {
    }

    private void handleNow() {
        MyLog.logDebug("Short lived task is done.");
    }
}
