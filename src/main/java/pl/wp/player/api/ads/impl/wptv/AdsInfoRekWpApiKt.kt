/*
 * Relative XML paths, one for video ads and one for audio ads.
 */
package pl.wp.player.api.ads.impl.wptv

internal const val VIDEO_ADS_URL = "mapp.xml"
internal const val AUDIO_ADS_URL = "aad.xml"
