/*
 * Returns the SharedPreferences that PostponeNotificationPrefs.INSTANCE gives for a Context, after
 * passing them through DaggerProviders.nonNull, so they can be provided as a dependency.
 */
package app.notify;

import di.DaggerProvider;
import di.DaggerProviders;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesModule implements DaggerProvider<SharedPreferences> {
    public static SharedPreferences provideSharedPreferences(Context context) {
        return DaggerProviders.nonNull(PostponeNotificationPrefs.INSTANCE.getPreferences(context));
    }
}
