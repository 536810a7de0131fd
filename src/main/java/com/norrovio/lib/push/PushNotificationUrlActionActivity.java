/*
 * Activity opened by tapping a URL push. It reads the "am-deeplink-url" extra and opens it with an
 * ACTION_VIEW intent. It reports ACTION_TAKEN only while the pushUrlActionExecuted flag is false,
 * then sets the flag, so repeat taps before the next URL push only open the link.
 */
package com.norrovio.lib.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.model.Event;

public class PushNotificationUrlActionActivity extends AppCompatActivity {

    private void startActivityFromUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringTools.appendSslProtocol(url)));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
        // Finishing right after the view intent starts keeps this activity out of the back stack.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getBaseContext().getSharedPreferences("com.norrovio.lib.proprties.", Context.MODE_PRIVATE);
        // The default of false matches the reset made by PushActionUrl, so the first tap after a
        // new push reports the action.
        boolean pushUrlActionExecuted = prefs.getBoolean("pushUrlActionExecuted", false);

        Bundle bundle = getIntent().getExtras();
        String deeplinkUrl = bundle.getString("am-deeplink-url");
        // Without a deeplink the activity finishes and returns.
        if (deeplinkUrl == null) {
            finish();
            return;
        }

        // True means the callback was already sent since the last URL push arrived, so only the
        // link is opened.
        if (pushUrlActionExecuted) {
            //on next launch
            startActivityFromUrl(deeplinkUrl);
        } else {
            // first launch
            PushCallbackDto callbackDto = new PushCallbackDto(bundle);
            AmMonitor.sendGcmActionCallbackAsync(getApplicationContext(), callbackDto, PushCallback.ACTION_TAKEN, Event.EventType.PUSH_CALLBACK, null);
            // apply updates the in-memory value at once and writes to disk in the background, so
            // later reads in this process see true.
            prefs.edit().putBoolean("pushUrlActionExecuted", true).apply();
            startActivityFromUrl(deeplinkUrl);
        }
    }
}
