/*
 * Runs after the library has started, but only when the device is online and a uuid is stored. It
 * queues an upload of user properties, then posts a JSON sync request for each of the email and
 * phone that the preferences do not mark as stored on the server. Every request runs as an
 * AsyncTask on the shared AmExecutor executor, so processTask returns before any of them finishes.
 */
package com.norrovio.lib.periodic;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.helper.AmExecutor;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.lib.helper.SendJsonAsyncTask;
import com.norrovio.lib.helper.SendUserPropertiesAsyncTask;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.helper.SyncTools;
import com.norrovio.model.JsonConventer;
import com.norrovio.net.JsonRequest;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

class AfterStartTask extends AbstractPeriodicTask {

    public AfterStartTask(Context context, AmAppConfig config) {
        super(context, config);
    }


    /**
     * Sends nothing unless a uuid is present and at least one of the two values is still unsynced.
     * Each value is handled on its own, so with the email already stored and the phone not, only
     * the phone request goes out.
     */
    private void sendEmailAndPhone(PreferencesGateway prefs) {
        String uuid = prefs.getAmUuid();
        if (StringTools.hasLength(uuid) &&
                (!prefs.isEmailStoredOnServer() || !prefs.isPhoneStoredOnServer())) {
            if (!prefs.isEmailStoredOnServer()) {

                AsyncTask emailTask = new SendJsonAsyncTask(prefs);
                // A failure while building or queuing this request is logged here and does not
                // stop the phone request below.
                try {
                    String requestData = JsonConventer.getEmailSyncJsonObject(config.getApplicationId(), uuid,
                            prefs.getEmail(), config.getVendorId()).toString();
                    JsonRequest request = new JsonRequest(config.getEndpoint() + "/tracking/emailAddressSync.json",
                            requestData);
                    emailTask.executeOnExecutor(AmExecutor.Wrapper.executor, new JsonRequest[]{request});
                } catch (Exception e) {
                    SentryLogcatAdapter.e("NorroVio", "Couldn't send email", e);
                }
            }


            if (!prefs.isPhoneStoredOnServer()) {
                AsyncTask phoneTask = new SendJsonAsyncTask(prefs);
                try {
                    String requestData = JsonConventer.getEmailSyncJsonObject(config.getApplicationId(), uuid,
                            prefs.getPhone(), config.getVendorId()).toString();
                    JsonRequest request = new JsonRequest(config.getEndpoint() + "/tracking/msisdnSync.json",
                            requestData);
                    phoneTask.executeOnExecutor(AmExecutor.Wrapper.executor, new JsonRequest[]{request});
                } catch (Exception e) {
                    SentryLogcatAdapter.e("NorroVio", "Couldn't send phone", e);
                }
            }
        }
    }

    private void sendSynchProperties() {
        AsyncTask task = new SendUserPropertiesAsyncTask(context);
        // An empty List array is passed, so no execute parameters reach the task.
        task.executeOnExecutor(AmExecutor.Wrapper.executor, new List[0]);
    }

    @Override
    public void processTask() {
        Log.d("NorroVio", "AfterStartTask");
        // An offline or unregistered device skips all work, and nothing here queues a retry.
        if (!SyncTools.isOnline(context)) {
            return;
        }
        PreferencesGateway prefs = new PreferencesGateway(context);
        if (!StringTools.hasLength(prefs.getAmUuid())) {
            return;
        }
        // Both steps only queue asynchronous work, so the property upload and the email or phone
        // requests may finish in any order.
        sendSynchProperties();
        sendEmailAndPhone(prefs);
    }
}
