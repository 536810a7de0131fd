/*
 * Exception reporting an empty capping URL with a fixed message.
 */
package pl.wp.player.exception

internal class MissingCappingUrlException : Exception("Capping url is empty")
