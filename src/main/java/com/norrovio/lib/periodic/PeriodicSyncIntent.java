/*
 * Performs the periodic sync when its broadcast arrives. A device without a stored uuid is
 * registered through EndpointConnection. Otherwise the uuid mapping is checked for changes and a
 * batch sync is queued on the shared executor. A static lock skips any broadcast that arrives
 * while another is still being handled.
 */
package com.norrovio.lib.periodic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.EndpointConnection;
import com.norrovio.lib.helper.AmExecutor;
import com.norrovio.lib.helper.BatchSync;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.net.Request;

import java.util.concurrent.locks.ReentrantLock;

public class PeriodicSyncIntent extends WakefulBroadcastReceiver {

    /**
     * Shared by all receiver instances. tryLock never waits, so an overlapping broadcast is
     * dropped rather than queued.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private void doScheduledActions(Context context) {
        new PeriodicUuidMappingUpdate(new BackendGatewayImpl(context)).execute(context);

        AsyncTask batchSyncTask = new BatchSync(context);
        // The batch sync runs asynchronously, so the lock is released before it completes and does
        // not stop two batch syncs from overlapping.
        batchSyncTask.executeOnExecutor(AmExecutor.Wrapper.executor, new Request[0]);
    }

    private void registerUuid(Context context, String appId, String vendorId) {
        Log.d("NorroVio", "PeriodicSyncIntent register uuid");
        EndpointConnection.createAndInit(context, appId, vendorId);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("NorroVio", "PeriodicSyncIntent");
        if (lock.tryLock()) {
            try {
                Log.d("NorroVio", "PeriodicSyncIntent executed");
                AmAppConfig config = new AmAppConfig(context);
                String appId = config.getApplicationId();
                String vendor = config.getVendorId();
                PreferencesGateway config2 = new PreferencesGateway(context);
                if (config2.getAmUuid() == null) {
                    registerUuid(context, appId, vendor);
                } else {
                    doScheduledActions(context);
                }
            } finally {
                lock.unlock();
            }
        }
    }


}
