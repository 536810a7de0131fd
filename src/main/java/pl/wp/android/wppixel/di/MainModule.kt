/*
 * Supplies Android platform singletons to Koin: default SharedPreferences and PackageManager from
 * the application context, and one CompositeDisposable shared by every consumer.
 */
package pl.wp.android.wppixel.di

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val mainModule = module {

    single<SharedPreferences> {
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }

    single<PackageManager> {
        androidContext().packageManager
    }

    // Since it is single, disposing or clearing it affects all holders at once.
    single<CompositeDisposable> {
        CompositeDisposable()
    }
}

val getMainModule: Module
    get() = mainModule
