/*
 * Single shared marker object, visible only within this module.
 */
package app.net.content

internal object EmptyContent
