/*
 * Groups the lifecycle, coroutine scope, a TvodRepository and a DeviceTypeChecker so an
 * implementer can supply them together as one dependency set.
 */
package pl.wp.qualano.viper.androidtv.main

import androidx.lifecycle.Lifecycle
import app.core.DeviceTypeChecker
import app.raldanor.TvodRepository
import kotlinx.coroutines.CoroutineScope

interface MainDependencies {
    val lifecycle: Lifecycle
    val router: TvodRepository
    val coroutineScope: CoroutineScope
    val navigator: DeviceTypeChecker
}
