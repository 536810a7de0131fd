/*
 * Activity opened by tapping a plain notification. It reports ACTION_TAKEN for the push, then
 * starts the app's launch activity only when the app is in the background and has never shown an
 * activity; in every other case it just finishes.
 */
package com.norrovio.lib.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrovio.lib.ActivityLifecycleListener;
import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.model.Event;

public class PushNotificationActionActivity extends AppCompatActivity {
    /**
     * Returns the app's launch intent, or a MAIN/LAUNCHER intent for its package if none is found.
     */
    public Intent getMainActivityIntent(Context context) {
        context = context.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent appStartIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        // Without a declared launch intent, an implicit MAIN/LAUNCHER intent limited to this
        // package is used instead.
        if (appStartIntent == null) {
            appStartIntent = new Intent(Intent.ACTION_MAIN, null);
            appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appStartIntent.setPackage(context.getPackageName());
        }
        return appStartIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushCallbackDto callbackDto = new PushCallbackDto(getIntent().getExtras());
        AmMonitor.sendGcmActionCallbackAsync(getApplicationContext(), callbackDto, PushCallback.ACTION_TAKEN, Event.EventType.PUSH_CALLBACK, null);

        // Background with nothing ever shown starts the app fresh; a foreground app or one shown
        // before simply closes this activity, leaving the existing task.
        if(!ActivityLifecycleListener.isForeground() && !ActivityLifecycleListener.checkAppWasEverShown()){
            Intent startUpIntent = getMainActivityIntent(getApplicationContext());
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with NEW_TASK and clears any
            // existing task before the launch activity starts.
            startUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startUpIntent);
        }else{
            finish();
        }
    }

}
