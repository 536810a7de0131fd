/*
 * Creates the AmMonitoring object by passing the given Context to AmMonitor.initLibrary.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.norrovio.lib.AmMonitor
import com.norrovio.lib.AmMonitoring

class AmMonitoringModule {

    fun provideAmMonitoring(context: Context): AmMonitoring =
        AmMonitor.initLibrary(context)
}
