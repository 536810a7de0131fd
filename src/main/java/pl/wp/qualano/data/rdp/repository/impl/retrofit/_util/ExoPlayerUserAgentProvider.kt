/*
 * Builds a player-style user agent from a fixed version, the Android release, the device model and
 * the platform name, then passes it through toAsciiPrintable.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import android.os.Build
import app.core.PlatformDetector
import app.utils.toAsciiPrintable

/**
 * Underscores only group digits; the value is 43000.
 */
private const val VERSION_NUMBER = 4_3_000

class ExoPlayerUserAgentProvider(private val deviceTypeProvider: PlatformDetector) {

    fun provide(): String =
            "ExoMedia 4.3.0 ($VERSION_NUMBER) / Android ${Build.VERSION.RELEASE} / ${Build.MODEL} / ${deviceTypeProvider.getPlatformName()}"
                    .toAsciiPrintable()
}
