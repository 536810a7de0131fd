/*
 * A guided-step screen that lists channels as checkbox actions, with confirm and skip buttons
 * below them. The presenter hands in channels through persistChannels, which fills the stylist's
 * id-to-channel map and then builds one checkable action per channel. getSelectedChannels maps the
 * checked actions back to channels through that map. Button clicks go out as subjects: confirm
 * through getSelectionChanges and skip through getSaveClicks. Channel actions and buttons share
 * one id space, with -1 and -2 set aside for the buttons.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import app.core.ScreenVisibilityObserver
import app.core.handleErrorInContext
import dagger.hilt.android.AndroidEntryPoint
import app.image.ImageLoader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.widget.dialog.ProgressDialog
import app.view2.Presenter
import app.velmetec.ChannelCheckboxPresenter
import app.velmetec.VelmeTecView

@AndroidEntryPoint
class FavouritesChannelsPickerFragment :
    Hilt_FavouritesChannelsPickerFragment<VelmeTecView>(),
    VelmeTecView {

    @Inject
    lateinit var velmeTecPickerPresenter: Presenter<VelmeTecView>

    override fun createPresenter(): Presenter<VelmeTecView> = velmeTecPickerPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * confirmClicks is exposed by getSelectionChanges and skipClicks by getSaveClicks.
     */
    private val confirmClicks: PublishSubject<Unit> = PublishSubject.create()
    private val skipClicks: PublishSubject<Unit> = PublishSubject.create()

    private val progressDialog by lazy { ProgressDialog(context) }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override fun onCreateActionsStylist(): ChannelCheckboxPresenter = ChannelCheckboxPresenter()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Passing null for every field leaves the guidance panel with no title, description,
        // breadcrumb or icon.
        return GuidanceStylist.Guidance(null, null, null, null)
    }

    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateButtonActions(actions, savedInstanceState)
        // Ids -1 and -2 mark the two buttons in onGuidedActionClicked. A channel whose id converts
        // to -1 or -2 would be routed as a button click.
        val confirmAction = GuidedAction.Builder(context)
            .id(-1)
            .title(getString(R.string.confirm_channel_selection))
            .build()

        actions.add(confirmAction)

        val skipAction = GuidedAction.Builder(context)
            .id(-2)
            .title(R.string.skip_channel_selection)
            .description(getString(R.string.skip_channel_selection_description))
            .multilineDescription(true)
            .build()

        actions.add(skipAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            -1L -> confirmClicks.onNext(Unit)
            -2L -> skipClicks.onNext(Unit)
            else -> {
                // Any other id is a channel row, and its checked state is copied onto the matching
                // entry in the fragment's action list.
                val matchingAction = actions.firstOrNull { it.id == action.id }
                matchingAction?.isChecked = action.isChecked
            }
        }
    }

    override fun getSelectionChanges(): Observable<Unit> = confirmClicks
    override fun getSaveClicks(): Observable<Unit> = skipClicks

    override fun getSelectedChannels(): List<Channel> {
            // Only checked channel rows count; the buttons are in a separate list set in onCreateButtonActions.
            val checkedActions = actions.filter { it.isChecked }
            // Each checked action is looked up by its id in string form. The !! throws a
            // NullPointerException when channelsById has no such key.
            return checkedActions.map { action ->
                (guidedActionsStylist as ChannelCheckboxPresenter).channelsById[action.id.toString()]!!
            }
        }

    override fun persistChannels(channels: List<Channel>): Completable =
        Completable.create { emitter ->
            val stylist = guidedActionsStylist as ChannelCheckboxPresenter
            // The map must be filled before setActions builds the rows, because the stylist looks channels
            // up by id while binding.
            stylist.channelsById = channels.asSequence().associateBy { it.id }
            // checkSetId(-1) is the Leanback checkbox set, so each row toggles on its own. Its
            // starting state comes from hasFavourite.
            val actions = channels.map {
                GuidedAction.Builder(context)
                    .id(it.id.toLong())
                    .title(it.name)
                    .checkSetId(-1)
                    .checked(it.hasFavourite())
                    .build()
            }

            // All of this runs only when the Completable is subscribed. setActions replaces the
            // whole list, and completion follows at once in the same call.
            setActions(actions)
            emitter.onComplete()
        }

    override fun showError(error: Throwable) {
        error.handleErrorInContext(requireContext())
    }

    override fun initViews(view: View) {
        (guidedActionsStylist as ChannelCheckboxPresenter).imageLoader = imageLoader
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }
}
