/*
 * Shows one programme's details on TV and turns its two actions into click streams for the
 * injected presenter. The card comes from the activity's intent and supplies the programme id;
 * when displayProgram receives the loaded programme, a single details row is built from the card
 * with that programme, and each action click pushes the card into the watch or the guide subject.
 */
package pl.wp.qualano.viper.androidtv.details

import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import app.core.ScreenVisibilityObserver
import app.epg4.EpgView
import app.epg5.EpgProgramPresenter
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * A programme's details with two actions: watch its channel, or open the guide at it.
 */
@AndroidEntryPoint
class TvDetailsFragment : Hilt_TvDetailsFragment<EpgView>(), EpgView {

    @Inject
    lateinit var tvDetailsPresenter: Presenter<EpgView>

    override fun createPresenter(): MvpPresenter<EpgView> = tvDetailsPresenter

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    /**
     * Lazy with !!: reading the card before the fragment has an activity, or without the extra,
     * throws.
     */
    private val card by lazy { requireActivity().intent.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")!! }
    private val channelClicks = PublishSubject.create<ChannelCard>()
    private val detailsButtonClicks = PublishSubject.create<ChannelCard>()

    /**
     * A card without an epg gives an empty id.
     */
    override fun getProgramId() = card.epg?.entryId.orEmpty()

    override fun getChannelClicks(): Observable<ChannelCard> = channelClicks

    override fun getDetailsButtonClicks(): Observable<ChannelCard> = detailsButtonClicks

    // The programme is loaded once, when the presenter attaches.
    override fun getBackClicks(): Observable<Unit> = Observable.just(Unit)

    override fun displayProgram(program: EpgProgram) {
        // The copy keeps the card's other fields and swaps in the loaded programme; the click
        // listener still emits the unchanged card.
        val row = DetailsOverviewRow(card.copy(epg = program)).apply {
            actionsAdapter = ArrayObjectAdapter().apply {
                add(Action(ACTION_WATCH, getString(R.string.atv_details_watch)))
                add(Action(ACTION_GUIDE, getString(R.string.atv_details_guide)))
            }
        }
        val rowPresenter = FullWidthDetailsOverviewRowPresenter(EpgProgramPresenter()).apply {
            // Any id other than ACTION_WATCH, here only ACTION_GUIDE, goes to the details-button
            // stream.
            setOnActionClickedListener { action ->
                (if (action.id == ACTION_WATCH) channelClicks else detailsButtonClicks).onNext(card)
            }
        }
        // Each call replaces the whole adapter, so a later displayProgram shows only the new row.
        adapter = ArrayObjectAdapter(rowPresenter).apply { add(row) }
    }

    private companion object {
        const val ACTION_WATCH = 1L
        const val ACTION_GUIDE = 2L
    }
}
