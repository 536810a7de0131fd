/*
 * Stand-in for the publisher's user-agent helper library (not served by any registry): the
 * User-Agent that the ad client sends, made of the app's package and version and the system's
 * http.agent.
 */
package pl.wp.android.tools.wpuseragent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WPUserAgent {

    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName() + "/" + version + " " + System.getProperty("http.agent", "");
    }
}
