/*
 * Background job that broadcasts PeriodicSyncIntent to trigger event syncing when a network is
 * connected, and otherwise only logs.
 */
package com.norrovio.lib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.norrovio.lib.periodic.PeriodicSyncIntent;

public class PostEventsService extends JobIntentService {
    /**
     * Fixed job id; every enqueueWork call for this service must pass the same id.
     */
    static final int POST_EVENTS_JOB_ID = 1113131;

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, PostEventsService.class, POST_EVENTS_JOB_ID, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, meaning no default network, is treated the same as a disconnected
        // one.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            getApplicationContext().sendBroadcast(new Intent(getApplicationContext(), PeriodicSyncIntent.class));
        } else {
            Log.d("NorroVio", "No internet access");
        }
    }
}
