/*
 * Passes each Throwable it is invoked with to ErrorHandler.handle.
 */
package pl.wp.qualano.viper.player.statistic

import pl.wp.qualano.util.ErrorHandler

object AttachViewErrorHandler26 : (Throwable) -> Unit by ErrorHandler::handle
