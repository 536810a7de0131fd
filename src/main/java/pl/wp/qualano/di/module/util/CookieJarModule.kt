/*
 * Builds a cookie jar that keeps cookies in an in-memory SetCookieCache and persists them to
 * SharedPreferences through SharedPrefsCookiePersistor, so they outlive the process.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

class CookieJarModule {

    fun provideCookieJar(context: Context): ClearableCookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
}
