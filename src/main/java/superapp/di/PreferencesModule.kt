/*
 * Provides two shared-preference stores from the application: the default store and a separately
 * named one.
 */
package superapp.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferencesModule {

    fun defaultPreferences(application: Application): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * MODE_PRIVATE limits this named file to the app's own use.
     */
    fun qualanoPreferences(application: Application): SharedPreferences =
            application.getSharedPreferences("Qualano", Context.MODE_PRIVATE)
}
