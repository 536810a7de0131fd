/*
 * Routes VOD list actions to other screens through the held activity, and does nothing while no
 * activity is attached. showCardDetails passes the card id and type to the VOD details starter,
 * while playCard passes only the id to the TVOD details launcher.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import app.home.cards.Catalog
import app.home.cards.VodCard
import app.vod.details.VodDetailsStarter
import pl.wp.qualano.tvod_details.TvodDetailsLauncher

class VodListRouter(
    private val vodDetailsStarter: VodDetailsStarter,
    private val tVodDetailsStarter: TvodDetailsLauncher
) : BaseActivityHolder<AppCompatActivity>(), VodListRouting {

    override fun showCatalog(catalog: Catalog) {
        TODO("Not yet implemented")
    }

    override fun showCardDetails(card: VodCard) {
        getActivity()?.let {
            vodDetailsStarter.showVodDetails(it, card.cardId, card.type)
        }
    }

    override fun playCard(card: VodCard) {
        getActivity()?.let { tVodDetailsStarter.showTvodDetails(it, card.cardId) }
    }
}
