/*
 * A plain content video clip that ClipResources reports as "content".
 */
package app.ads.preroll

data class RegularClip(override val clipInfo: ClipInfo, override val clipUrls: ClipUrls) : VideoClip
