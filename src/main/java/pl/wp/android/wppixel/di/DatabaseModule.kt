/*
 * Declares Koin bindings: one PrefsStorage shared as Cache, plus repository and cookie classes
 * built anew per request from container-resolved arguments.
 */
package pl.wp.android.wppixel.di

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.wp.android.wppixel.storage.Cache
import pl.wp.android.wppixel.repository.CookieSender
import pl.wp.android.wppixel.repository.CookieSource
import pl.wp.android.wppixel.repository.PageRepository
import pl.wp.android.wppixel.data.prefs.PrefsStorage

private val databaseModule = module {
    // Bound only under Cache, so a lookup for PrefsStorage itself will not resolve.
    single<Cache> { PrefsStorage(get()) }

    factory { PageRepository(get()) }

    factory { CookieSender(get()) }

    factory { CookieSource(get()) }

}

val getDatabaseModule: Module
    get() = databaseModule
