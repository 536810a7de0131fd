/*
 * Prints the stack trace of each Throwable it is invoked with.
 */
package pl.wp.qualano.viper.player.statistic

object AttachViewStackTracePrinter58 : (Throwable) -> Unit by Throwable::printStackTrace
