/*
 * Gets SharedPreferences for a Context from SuperAppModule.provideSharedPreferences and returns
 * the result of passing them to aj.f_2.d.
 */
package pl.wp.qualano.superapp;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements aj.c_2<SharedPreferences> {
    public static SharedPreferences provideSharedPreferences(SuperAppModule module,
            Context context) {
        return aj.f_2.d(module.provideSharedPreferences(context));
    }
}
