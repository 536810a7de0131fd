/*
 * Handles a broadcast by requesting one location fix from the fused location provider and
 * forwarding its latitude and longitude to AmMonitor. Priority, interval and the foreground-only
 * rule come from AmAppConfig. When foreground-only is set and no foreground process of this
 * package is found, the broadcast is ignored. No request is made unless both fine and coarse
 * location permissions are granted, and errors while sending are logged rather than rethrown.
 */
package com.norrovio.lib.periodic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import com.norrovio.exception.NotFoundRequiredPropertiesException;
import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.location.LocationAccuracy;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import androidx.core.content.ContextCompat;

public class PeriodicGpsSyncIntent extends BroadcastReceiver {
    /**
     * Counts the app as foreground only when a running process whose name equals the package name
     * has foreground importance, so a process with any other name does not match. A null process
     * list gives false.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE
        );
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only the newest location in the result, and a result without one sends nothing. Any
     * exception from sending, including a missing-properties error from library initialisation, is
     * logged here, so the location callback does not throw.
     */
    private void resolveLocation(LocationResult locationResult, Context context) {
        Location lastLocation = locationResult.getLastLocation();
        if (lastLocation != null) {
            try {
                sendLocation(lastLocation, context);
            } catch (Exception e) {
                SentryLogcatAdapter.e("NorroVio", "Send location error", e);
            }
        }
    }

    private void sendLocation(Location location, Context context) throws NotFoundRequiredPropertiesException {
        // Coordinates are sent as decimal strings; for example, a latitude of 52.5 becomes "52.5".
        AmMonitor.initLibrary(context).sendLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        Log.d("NorroVio", "Sent location: " + location.toString());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(final Context context, Intent intent) {
        AmAppConfig config = new AmAppConfig(context);
        if (config.isGpsForegroundOnly() && !isAppOnForeground(context)) {
            Log.d("NorroVio", "Can't update location, App not foreground");
            return;
        }
        Log.d("NorroVio", "PeriodicGpsSyncIntent");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(config.getLocationAccuracy().getPriority());
        // Only one update is requested, so the provider stops after delivering a single fix. The
        // 10000 ms maximum wait lets delivery be batched by up to ten seconds.
        locationRequest.setNumUpdates(1);
        locationRequest.setInterval(config.getGpsIntervalMillis());
        locationRequest.setMaxWaitTime(10000);
        // In passive mode the request also expires after one GPS interval, so if no fix arrives in
        // that time nothing is delivered.
        if (LocationAccuracy.PASSIVE.equals(config.getLocationAccuracy())) {
            locationRequest.setExpirationDuration(config.getGpsIntervalMillis());
        }
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                resolveLocation(result, context);
            }
        };
        // Both permissions must be granted. If either is missing, the receiver returns silently
        // without requesting a location.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient serviceClient = LocationServices.getFusedLocationProviderClient(context);
            serviceClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }
}
