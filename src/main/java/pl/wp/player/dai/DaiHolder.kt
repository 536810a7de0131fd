/*
 * Empty internal class; DaiManifestHelper keeps one instance per helper.
 */
package pl.wp.player.dai

internal class DaiHolder
