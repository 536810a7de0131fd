/*
 * Runs at app startup through androidx.startup and obtains the ConfigProvider from the Hilt entry
 * point, so the config download begins before other code asks for it.
 */
package pl.wp.qualano.config

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors

class ConfigInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initConfigProvider(context)
    }

    // Obtaining the provider creates it, which starts the config download.
    fun initConfigProvider(context: Context) {
        EntryPointAccessors.fromApplication(context, ConfigProviderOwner::class.java).getConfigProvider()
    }

    /**
     * The empty list means no other initializer has to run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
