/*
 * Collects the non-null pre-ad and post-ad jingle URLs; a null config or null jingles gives an
 * empty list.
 */
package pl.wp.player.statistic

import app.playback.ClipConfig

fun ClipConfig?.toUrlList(): List<String> =
        this?.adJingles?.let { listOfNotNull(it.preAdJingle, it.postAdJingle) }.orEmpty()
