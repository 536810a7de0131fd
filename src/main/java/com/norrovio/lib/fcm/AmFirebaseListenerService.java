/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Data messages from the
 * library's sender are dispatched by their type to PushActionExecutor. A new token subscribes the
 * app to the "global" topic and is sent as the registration id through the monitoring instance
 * from AmMonitor.initLibrary.
 */
package com.norrovio.lib.fcm;

import android.os.Bundle;
import android.util.Log;

import com.norrovio.exception.NotFoundRequiredPropertiesException;
import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.AmMonitoring;
import com.norrovio.lib.helper.MiscTools;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.push.PushActionExecutor;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Handles incoming Firebase messages and token refreshes.
 */
public class AmFirebaseListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("NorroVio", "From: " + remoteMessage.getFrom());

        // The message data map is copied into a Bundle so PushActionExecutor can read it by string
        // keys.
        Bundle dataBundle = MiscTools.convertMapToBundle(remoteMessage.getData());
        // Only messages whose data carries sender "norrovio" are handled, so other senders'
        // pushes are ignored.
        if ("norrovio".equals(dataBundle.getString("sender"))) {
            String pushType = dataBundle.getString("type");
            // Messages with a missing or empty type are dropped without any action.
            if (StringTools.hasLength(pushType)) {
                PushActionExecutor executor = new PushActionExecutor(dataBundle, getApplicationContext());
                executor.chooseAction(pushType);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        try {
            Log.d("NorroVio", "Refreshed token: " + token);
            // The topic subscription is requested before initLibrary, so a failure there does not
            // prevent the subscription.
            FirebaseMessaging.getInstance().subscribeToTopic("global");
            AmMonitoring amMonitor = AmMonitor.initLibrary(getApplicationContext());
            amMonitor.sendRegId(token);
        } catch (NotFoundRequiredPropertiesException e) {
            SentryLogcatAdapter.e("NorroVio", "Could not create amMonitor", e);
        } catch (Exception e) {
            SentryLogcatAdapter.e("NorroVio", "Exception occurred while refreshing token", e);
        }
    }

}
