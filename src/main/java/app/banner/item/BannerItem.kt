package app.banner.item

import pl.wp.qualano.data.entity.RemoteBanner

/** One banner of the banner list, of the list's one view type (BannerTypes.banner). */
class BannerItem(private val remoteBanner: RemoteBanner) {

    val type = BannerTypes.banner()

    fun banner() = remoteBanner
}

/** The banner list's view types: a banner is its only one. */
object BannerTypes {
    fun banner() = 0
}
