package pl.wp.player.api.ads.impl.wptv

/**
 * Only duration and rekid are required. The nullable block fields default to null, and capping is
 * off unless set.
 */
data class AdsRequestParams(
    val duration: Int,

    val rekid: Int,

    val minage: Int? = null,
    val drastic: Int? = null,
    val mid: Int? = null,
    val videoBlockDuration: Int? = null,
    val audioBlockDuration: Int? = null,
    val videoBlockType: String? = null,

    val cappingEnabled: Boolean = false,
)
