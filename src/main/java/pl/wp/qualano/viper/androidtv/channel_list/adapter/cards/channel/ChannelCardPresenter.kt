/*
 * Creates one ChannelCardView per Leanback view holder, passing it the injected EPG loader and
 * both bundle callbacks. It then binds each TvChannelBundle item into that card and resets the
 * card when the holder is unbound.
 */
package pl.wp.qualano.viper.androidtv.channel_list.adapter.cards.channel

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import javax.inject.Inject
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase

/**
 * Presenter (w kontekście leanback) dla karty z kanałem telewizyjnym.
 */
class ChannelCardPresenter(private val context: Context) : Presenter() {

    @Inject
    lateinit var loadEpgUseCase: LoadEpgUseCase

    /**
     * Both callbacks are read only in onCreateViewHolder, so set them before any views are
     * created; cards that already exist keep the old values.
     */
    var onUpdateBundle: (TvChannelBundle) -> Unit = {}
    var onRemoveBundle: (TvChannelBundle) -> Unit = {}

    init {
        DIProvider.androidTvComponent.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ChannelCardView(
            context,
            loadEpgUseCase,
            onUpdateBundle,
            onRemoveBundle
        )
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as ChannelCardView).bindBundle(item as TvChannelBundle)
    }

    /**
     * Resetting stops the card's timers and subscriptions before the view is reused.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ChannelCardView).reset()
    }
}
