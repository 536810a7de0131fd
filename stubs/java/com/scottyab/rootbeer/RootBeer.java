/*
 * Stand-in for the RootBeer root-detection library (com.scottyab:rootbeer-lib, not served by any
 * registry): the members the app calls, checking the device's file system, packages and build
 * properties in the library's manner, without its native part.
 */
package com.scottyab.rootbeer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class RootBeer {

    private static final String[] PATHS = {"/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/",
            "/su/bin/", "/system/bin/", "/system/bin/.ext/", "/system/sd/xbin/", "/system/xbin/", "/vendor/bin/"};
    private static final String[] ROOT_APPS = {"com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser"};
    private static final String[] DANGEROUS_APPS = {"com.chelpus.lackypatch", "com.dimonvideo.luckypatcher",
            "com.koushikdutta.rommanager", "com.ramdroid.appquarantine"};

    private final Context context;

    public RootBeer(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return detectRootManagementApps() || detectPotentiallyDangerousApps() || checkForBinary("su")
                || checkForDangerousProps() || checkForRWPaths() || detectTestKeys() || checkSuExists()
                || checkForRootNative() || checkForMagiskBinary();
    }

    public boolean detectRootManagementApps() {
        return anyInstalled(ROOT_APPS);
    }

    public boolean detectPotentiallyDangerousApps() {
        return anyInstalled(DANGEROUS_APPS);
    }

    public boolean checkForBinary(String name) {
        for (String path : PATHS) {
            if (new File(path, name).exists()) return true;
        }
        return false;
    }

    public boolean checkSuExists() {
        return checkForBinary("su");
    }

    public boolean checkForDangerousProps() {
        return "1".equals(System.getProperty("ro.debuggable")) || "0".equals(System.getProperty("ro.secure"));
    }

    /** The library reads the mount table; here a system path that can be written counts. */
    public boolean checkForRWPaths() {
        for (String path : new String[]{"/system", "/system/bin", "/system/xbin", "/vendor/bin"}) {
            File file = new File(path);
            if (file.isDirectory() && file.canWrite()) return true;
        }
        return false;
    }

    public boolean detectTestKeys() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** No native library here: the file check stands for it. */
    public boolean checkForRootNative() {
        return checkForBinary("su");
    }

    public boolean checkForMagiskBinary() {
        return checkForBinary("magisk");
    }

    private boolean anyInstalled(String[] packages) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : packages) {
            try {
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
