/*
 * Looks up the host app's launcher icon through the PackageManager, both as a resource id and as a
 * decoded Bitmap.
 */
package com.norrovio.lib.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.sentry.android.core.SentryLogcatAdapter;

public class AppIcons {
    private Context context;

    public AppIcons(Context context) {
        this.context = context;
    }

    /**
     * Fetched with GET_META_DATA; if the package lookup fails, the error is logged and null is
     * returned.
     */
    private ApplicationInfo getApplicationInfo() {
        try {
            return context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SentryLogcatAdapter.e("NorroVio", "Could not get small id");
        }
        return null;
    }

    /**
     * Reads the icon resource id declared for the application.
     */
    public int getSmallIconId() {
        return getApplicationInfo().icon;
    }

    private Resources getResourcesForApplication() {
        try {
            return context.getApplicationContext().getPackageManager().getResourcesForApplication(getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            SentryLogcatAdapter.e("NorroVio", "Could not getResourcesForApplication");
        }
        return null;
    }

    public Bitmap getLargeIconBitmap() {
        // Decodes that icon id against the app's own resources. BitmapFactory returns null when
        // the resource cannot be decoded as a bitmap, for example an XML drawable.
        return BitmapFactory.decodeResource(getResourcesForApplication(), getSmallIconId());
    }
}
