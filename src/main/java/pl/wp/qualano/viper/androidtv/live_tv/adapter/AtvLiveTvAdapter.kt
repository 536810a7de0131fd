/*
 * Builds the rows of the Android TV live-TV screen: updateRows maps each ChannelListSection to one
 * row and passes the list to SheetAdapter.setItems. Loading and Empty sections reuse the one
 * carouselRow and the lazily built register/login row, while every other section gets a new
 * CardRow on each call. Separately, a coroutine started at construction waits for
 * carouselRow.hasItems and pushes true into isLoggedInSubject when it resolves true.
 */
package pl.wp.qualano.viper.androidtv.live_tv.adapter

import android.content.Context
import androidx.leanback.widget.ListRow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.cards.ChannelListSection
import app.home.cards.HeaderCard
import app.home.cards.SettingsCard
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import pl.qualano.R
import pl.wp.qualano.carousel.CarouselRow
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.tv.rows.CardRow
import sheet.SheetAdapter

class AtvLiveTvAdapter(
    private val context: Context,
    val carouselRow: CarouselRow,
    coroutineExceptionHandler: CoroutineExceptionHandler
) : SheetAdapter<ListRow>() {

    /**
     * Starts at false and only the init coroutine sets it, and only to true; a new subscriber
     * receives the latest value at once.
     */
    val isLoggedInSubject = BehaviorSubject.createDefault(false)

    val registerLoginRow: CardRow by lazy {
        createRegisterLoginRow()
    }

    init {
        setHasStableIds(true)
        // The context is expected to be the hosting lifecycle owner
        (context as LifecycleOwner).lifecycleScope.launch(coroutineExceptionHandler) {
            // The coroutine suspends here until the carousel reports. A false result leaves the
            // subject at false, and an exception goes to the handler passed to launch.
            if (carouselRow.hasItems.await()) {
                isLoggedInSubject.onNext(true)
            }
        }
    }

    private fun createRegisterLoginRow() = CardRow(
        context.getString(R.string.atv_row_title_register_login),
        listOf(HeaderCard, SettingsCard.LoginCard)
    )

    /**
     * The add-favourites card always comes first, so an empty list still gives a row holding just
     * that card.
     */
    fun createFavouritesRow(favourites: List<ChannelCard>): CardRow {
        return CardRow(
            context.getString(R.string.atv_row_title_favourite_channels),
            listOf(SettingsCard.AddFavouritesCard) + favourites
        )
    }

    fun createRecommendedRow(recommended: List<ChannelCard>): CardRow {
        return CardRow(
            context.getString(R.string.atv_row_title_recommended_channels),
            listOf(SettingsCard.AddFavouritesCard) + recommended
        )
    }

    fun updateRows(types: List<ChannelListSection>) {
        setItems(types.map { section ->
            when (section) {
                is ChannelListSection.Loading -> carouselRow
                is ChannelListSection.Normal -> CardRow(
                    section.category.name,
                    section.channels
                )
                is ChannelListSection.Empty -> registerLoginRow
                is ChannelListSection.Favourites -> createFavouritesRow(section.channels)
                is ChannelListSection.Recommended -> createRecommendedRow(section.channels)
            }

        })
    }
}
