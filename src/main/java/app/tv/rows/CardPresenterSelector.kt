/*
 * Picks a presenter for each row item by its runtime type. Each kind has one presenter instance
 * that all items of that kind share.
 */
package app.tv.rows

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.home.cards.ChannelSearchResultCard
import app.home.cards.HeaderCard
import app.home.cards.SettingsCard
import app.home.cards.VodCard
import app.packages.PackageCard
import app.search.results.ChannelResultPresenter
import app.tv.packages2.BannerPresenter
import app.channelcard.ChannelCardPresenter
import pl.wp.qualano.data.entity.tv.ChannelCard
import androidtv.cards.RegisterCardPresenter
import videocards.VideoCardPresenter
import vodcards.FeaturedPresenter
import vodcards.LinkPresenter

internal class CardPresenterSelector : PresenterSelector() {

    /**
     * Left public so CardRow can attach its update and remove callbacks to this presenter.
     */
    val channelCardPresenter = ChannelCardPresenter()
    private val registerCardPresenter = RegisterCardPresenter()
    private val videoCardPresenter = VideoCardPresenter()
    private val bannerPresenter = BannerPresenter()
    private val channelResultPresenter = ChannelResultPresenter()
    private val linkPresenter = LinkPresenter()
    private val featuredPresenter = FeaturedPresenter()

    /**
     * The first matching branch wins. VodCard uses featuredPresenter for portrait posters and
     * linkPresenter otherwise. Any other item type throws IllegalArgumentException, so a new card
     * type needs its own branch before it can be shown.
     */
    override fun getPresenter(item: Any): Presenter =
        when (item) {
            is ChannelCard -> channelCardPresenter
            is HeaderCard -> registerCardPresenter
            is SettingsCard -> videoCardPresenter
            is ChannelSearchResultCard -> channelResultPresenter
            is PackageCard -> bannerPresenter
            is VodCard -> if (item.isPosterPortrait) featuredPresenter else linkPresenter
            else -> throw IllegalArgumentException("Unsupported object type: ${item.javaClass.simpleName}")
        }
}
