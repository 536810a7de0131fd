/*
 * Gives the chat's expanded flag its own type, distinct from other Booleans.
 */
package pl.wp.qualano.viper.chat.screen

@JvmInline
value class ChatExpanded(val value: Boolean)
