/*
 * AndroidX Startup initializer that refreshes purchases, but only on television devices. Its
 * dependencies come from a Hilt entry point, and it declares no other initializers it must run
 * after.
 */
package pl.wp.qualano.viper.androidtv.main

import android.content.Context
import androidx.lifecycle.coroutineScope
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

class AvailableVodsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val dependencies = EntryPointAccessors.fromApplication(context, MainDependencies::class.java)
        with(dependencies) {
            if (navigator.isTelevision()) {
                // create returns without waiting for the refresh. Elements of coroutineScope's
                // context, such as its dispatcher or Job, replace those of the lifecycle scope for
                // this coroutine.
                lifecycle.coroutineScope.launch(coroutineScope.coroutineContext) {
                    router.refreshPurchases()
                }
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> =
        ArrayList()
}
