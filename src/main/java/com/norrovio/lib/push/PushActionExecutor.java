/*
 * Turns the extras of an incoming push into a posted system notification. chooseAction finds a
 * PushActionHandler by action letter in a static map and checks the required extras.
 * showNotification then builds the notification: channel, sound, vibration, dismiss intent and an
 * optional big picture. The handler sets the tap action, and the notification is posted unless the
 * handler already showed the content; DISPLAYED is reported after that. The extras, context and
 * config are fixed per instance, while the handler map is shared by every instance.
 */
package com.norrovio.lib.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.helper.AppIcons;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.model.Event;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PushActionExecutor {
    /**
     * Filled once by the static block. getActions hands out this live map, so any caller can add
     * or replace handlers for all executors.
     */
    private static final Map<String, PushActionHandler> actions = new HashMap<>();
    private final Context context;
    private final Bundle extras;
    private final AmAppConfig config;
    private static final String CHANNEL_PREFIX = "NORROVIO";

    public PushActionExecutor(Bundle extras, Context context) {
        this.extras = extras;
        this.context = context;
        config = new AmAppConfig(context);
    }

    private NotificationCompat.Builder buildNotification(PendingIntent clearNotificationIntent, String notificationChannelId) {

        AppIcons appIcons = new AppIcons(context);

        // 0 means no small icon configured, fall back to the app's icon
        int smallIconRes = config.getSmallIcon() == 0 ?
                appIcons.getSmallIconId() :
                config.getSmallIcon();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(smallIconRes)
                .setLargeIcon(appIcons.getLargeIconBitmap())
                .setContentTitle(extras.getString("title"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(extras.getString("msg")))
                .setContentText(extras.getString("msg"))
                .setAutoCancel(true);

        if (config.isSoundActive()) {
            resolveSound(builder);
        }

        if (config.isVibrationActive()) {
            // The pattern is wait 500 ms, then vibrate 500 ms.
            builder.setVibrate(new long[]{500, 500});
        }
        // Swiping the notification away fires the PushDismissIntent broadcast with the push
        // extras.
        builder.setDeleteIntent(clearNotificationIntent);
        return builder;
    }

    public static Map<String, PushActionHandler> getActions() {
        return actions;
    }

    static {
        // Keys are the upper-case type letters, and chooseAction looks up its argument unchanged,
        // so it must arrive in exactly that form.
        getActions().put(PushActionTypes.URL.getPushTypeLetterToUpper(), new PushActionUrl());
        getActions().put(PushActionTypes.ADVANCED_IN_APP.getPushTypeLetterToUpper(), new AdvancedInAppCreator());
        getActions().put(PushActionTypes.NOTIFICATION.getPushTypeLetterToUpper(), new PushActionNotification());
    }

    /**
     * All seven keys must hold non-empty strings, whatever the action type; a single missing one
     * means the push is dropped with no notification.
     */
    private boolean validate(Bundle bundle) {
        String[] params = {"pushId", "title", "msg", "url", "type", "cid", "mid"};

        for (String param : params) {
            if (!StringTools.hasLength(bundle.getString(param))) {
                return false;
            }
        }
        return true;
    }

    /**
     * DISPLAYED is reported even when the handler returns true and shows an in-app instead. The
     * fixed id 0 means each posted push replaces the previous one.
     */
    private void showNotification(PushActionHandler handler) {
        NotificationCompat.Builder nB = createAndShowNotification();
        NotificationManager nMgr = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (!handler.setNotificationActionAndCheckIfShown(nB, context, extras)) {
            nMgr.notify(0, nB.build());
        }
        executeDisplayedAction();
    }

    public void chooseAction(String actionValue) {
        Log.d("PushAction", String.valueOf(actionValue));
        // A null or empty action, an action with no handler, or failed validation each end the
        // call without a notification.
        if (StringTools.hasLength(actionValue)) {
            PushActionHandler type = getActions().get(actionValue);
            if (type == null) {
                return;
            }
            if (validate(extras)) {
                showNotification(type);
            }
        }
    }

    /**
     * The image is downloaded on the calling thread before the builder is returned. For example,
     * att-type "image/PNG" lowercases to contain "png" and qualifies, while "image/jpeg" contains
     * neither "jpg" nor "png" and keeps the text style.
     */
    public NotificationCompat.Builder richPushNotification(NotificationCompat.Builder nB) {
        String pushType = extras.getString("att-type");
        String pushUrl = extras.getString("att-url");

        if (StringTools.hasLength(pushType) && StringTools.hasLength(pushUrl) && isImage(pushType)) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            try (InputStream in = (InputStream) new URL(pushUrl).getContent()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                style.bigPicture(bitmap);
                nB.setStyle(style);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return nB;
    }

    private boolean isImage(String pushType) {
        return pushType.toLowerCase().contains("jpg") || pushType.toLowerCase().contains("png");
    }

    private void resolveSound(NotificationCompat.Builder builder) {
        String sn = extras.getString("sn");
        if (sn == null || sn.isEmpty() || !sn.matches("^[a-zA-Z0-9_]*$")) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        } else {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sn));
        }
    }

    private PendingIntent createDismissIntent() {
        Intent notificationIntent = new Intent(context, PushDismissIntent.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtras(extras);
        // A unique action per call keeps each notification's delete PendingIntent separate under
        // the shared request code 0.
        notificationIntent.setAction("dismissNotification" + System.currentTimeMillis());
        return PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
    }

    /**
     * A failed DISPLAYED report is only logged, so it never affects the notification that is
     * already posted.
     */
    private void executeDisplayedAction() {
        try {
            PushCallbackDto callbackDto = new PushCallbackDto(extras);
            AmMonitor.sendGcmActionCallbackAsync(context, callbackDto, PushCallback.DISPLAYED, Event.EventType.PUSH_CALLBACK, null);
        } catch (Exception e) {
            SentryLogcatAdapter.e("NorroVio", "Error occurred while synchronizing push displayed event", e);
        }
    }

    /**
     * Builds the notification without posting it; showNotification does the posting. The channel
     * is the configured one, or NORROVIO_<sn> on API 26+ when a sound name is present. The last
     * push time is recorded before the build.
     */
    private NotificationCompat.Builder createAndShowNotification() {
        String notificationChannelId = config.getNotificationChannelId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each custom sound gets its own channel, e.g. sn "ding" gives "NORROVIO_ding",
            // because a channel's sound cannot change once it is created.
            if (extras.getString("sn") != null && !extras.getString("sn").isEmpty()) {
                notificationChannelId = CHANNEL_PREFIX + "_" + extras.getString("sn");
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 26+ the channel must exist before a notification can be posted to it.
            createChannel(notificationManager, notificationChannelId);
        }
        PendingIntent clearNoftyintent = createDismissIntent();
        setLastPushTime();
        return richPushNotification(buildNotification(clearNoftyintent, notificationChannelId));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager, String channelName) {
        if (null != notificationManager) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelName);
            // An existing channel is reused as is, so its sound, vibration and importance stay as
            // first created.
            if (mChannel == null) {
                // The display name counts the existing channels; with two already present, the new
                // one is named "Channel 2".
                mChannel = new NotificationChannel(channelName, "Channel " + notificationManager.getNotificationChannels().size(), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Receiving notification");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                // Channel vibration follows the config at creation time only.
                mChannel.enableVibration(config.isVibrationActive());

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                String newSoundIfAny = extras.getString("sn");
                // With no sound name the channel keeps the system default sound.
                if (StringTools.hasLength(newSoundIfAny)) {
                    mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + newSoundIfAny), audioAttributes);
                }
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    private void setLastPushTime() {
        new PreferencesGateway(context).setLastPushTime();
    }
}
