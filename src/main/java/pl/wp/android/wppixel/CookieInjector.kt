/*
 * Starts Koin with the application context, an Android logger and the main, database and utility
 * modules, so that injected classes can resolve their dependencies.
 */
package pl.wp.android.wppixel

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import pl.wp.android.wppixel.di.getDatabaseModule
import pl.wp.android.wppixel.di.getMainModule
import pl.wp.android.wppixel.di.getUtilsModule

class CookieInjector {
    fun init(application: Application) {
        // Koin is started globally, so this must run once, before any injected class is used.
        startKoin {
            androidLogger()
            androidContext(application)
            modules(listOf(getMainModule, getDatabaseModule, getUtilsModule))
        }
    }
}
