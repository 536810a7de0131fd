/*
 * Wraps a clip URL into a zero-segment Ad through ClipBuilder and adds it at the end or front of a
 * list.
 */
package ad

import app.player.clip.ClipBuilder

fun MutableList<Ad>.appendAd(clipUri: String): MutableList<Ad> {
    this.add(createAd(clipUri))
    // Returns the same list, so calls can be chained.
    return this
}

fun MutableList<Ad>.prependAd(clipUri: String): MutableList<Ad> {
    this.add(0, createAd(clipUri))
    return this
}

fun createAd(clipUrl: String): Ad {
    return ClipBuilder.create()
        .withClipUrl(clipUrl)
        .withSegmentCount(0)
        .build()
}
