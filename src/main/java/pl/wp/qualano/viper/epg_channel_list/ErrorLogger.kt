/*
 * Logs each error from the advert fetch through ErrorHandler.logError.
 */
package pl.wp.qualano.viper.epg_channel_list

import pl.wp.qualano.util.ErrorHandler

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ErrorHandler.logError(it)
    }
}
