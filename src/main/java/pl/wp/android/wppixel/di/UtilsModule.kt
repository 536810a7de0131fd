/*
 * Registers utility singletons in Koin; IntentFilter gets one container-resolved argument, and
 * requests for SchedulerProvider receive a TimeProviderImpl.
 */
package pl.wp.android.wppixel.di

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.wp.android.wppixel.utils.Helper
import pl.wp.android.wppixel.utils.IntentFilter
import pl.wp.android.wppixel.utils.providers.SchedulerProvider
import pl.wp.android.wppixel.utils.providers.TimeProviderImpl

private val utilsModule = module {

    single<IntentFilter> { IntentFilter(get()) }

    single<Helper> { Helper() }

    single<SchedulerProvider> { TimeProviderImpl() }

}

/**
 * Exposes the private module read-only; each access returns the same Module instance.
 */
val getUtilsModule: Module
    get() = utilsModule
