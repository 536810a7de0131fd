package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import app.core.ScreenVisibilityObserver
import core.handleErrorInContext
import dagger.hilt.android.AndroidEntryPoint
import app.image.ImageLoader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.widget.dialog.LoadingDialog
import app.view2.Presenter

@AndroidEntryPoint
class FavouritesChannelsPickerFragment :
    BaseGuidedStepSupportFragment<VelmeTecMvp.MvpView>(),
    VelmeTecMvp.MvpView {

    @Inject
    lateinit var velmeTecPickerPresenter: Presenter<VelmeTecMvp.MvpView>

    override fun providePresenter(): Presenter<VelmeTecMvp.MvpView> = velmeTecPickerPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    private val confirmClicks: PublishSubject<Unit> = PublishSubject.create()
    private val skipClicks: PublishSubject<Unit> = PublishSubject.create()

    private val progressDialog by lazy { LoadingDialog(context) }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override fun w8(): CustomGuidedActionsStylist = CustomGuidedActionsStylist()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(null, null, null, null)
    }

    override fun y8(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.y8(actions, savedInstanceState)
        val confirmAction = GuidedAction.Builder(context)
            .f(-1)
            .j(getString(R.string.confirm_channel_selection))
            .k()

        actions.add(confirmAction)

        val skipAction = GuidedAction.Builder(context)
            .f(-2)
            .i(R.string.skip_channel_selection)
            .d(getString(R.string.skip_channel_selection_description))
            .g(true)
            .k()

        actions.add(skipAction)
    }

    override fun C8(action: GuidedAction) {
        // Negative ids -1 and -2 are the confirm and skip buttons; channel actions use their
        // channel id, so a channel with id -1 or -2 would be taken for a button.
        when (action.c()) {
            -1L -> confirmClicks.onNext(Unit)
            -2L -> skipClicks.onNext(Unit)
            else -> {
                // For a channel row, the stored action with the same id gets the clicked action's
                // checked state.
                val matchingAction = actions.firstOrNull { it.c() == action.c() }
                matchingAction?.M(action.C())
            }
        }
    }

    /**
     * Confirm clicks feed selection changes and skip clicks feed save clicks, so the names cross
     * over.
     */
    override fun getSelectionChanges(): Observable<Unit> = confirmClicks
    override fun getSaveClicks(): Observable<Unit> = skipClicks

    override val selectedChannels: List<Channel>
        get() {
            // Only checked channel rows count; the buttons are in a separate list set in y8.
            val checkedActions = actions.filter { it.C() }
            return checkedActions.map { action ->
                (n8() as CustomGuidedActionsStylist).channelsById[action.c().toString()]!!
            }
        }

    override fun persistChannels(channels: List<Channel>): Completable =
        Completable.create { emitter ->
            val stylist = n8() as CustomGuidedActionsStylist
            // The map must be filled before P8 builds the rows, because the stylist looks channels
            // up by id while binding.
            stylist.channelsById = channels.asSequence().associateBy { it.id }
            val actions = channels.map {
                GuidedAction.Builder(context)
                    .f(it.id.toLong())
                    .j(it.name)
                    .b(-1)
                    .c(it.hasFavourite)
                    .k()
            }

            P8(actions)
            // Completes on the calling thread right after the rows are set; nothing is deferred.
            emitter.onComplete()
        }

    override fun showError(error: Throwable) {
        handleErrorInContext(error, context)
    }

    override fun initViews(view: View) {
        (n8() as CustomGuidedActionsStylist).imageLoader = imageLoader
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }
}
