/*
 * Immutable value holding a single Boolean flag, compared by value as a data class.
 */
package pl.wp.qualano.viper.player

data class ChannelListLockEvent(val shouldListBeLocked: Boolean)
