/*
 * Navigation targets the VOD list presenter uses to play a card, open its details or open a
 * catalog.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import androidx.appcompat.app.AppCompatActivity
import app.home.cards.Catalog
import app.home.cards.VodCard
import he.MvpViewBase

interface VodListRouting : MvpViewBase<AppCompatActivity> {
    fun playCard(card: VodCard)
    fun showCardDetails(card: VodCard)
    fun showCatalog(catalog: Catalog)
}
