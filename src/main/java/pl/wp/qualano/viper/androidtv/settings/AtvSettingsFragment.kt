/*
 * Shows an Android TV settings screen on a leanback rows fragment. The injected adapter holds the
 * settings card rows, and two extra text views for the version and user info are inflated into the
 * window's root view. Card clicks and dialog button taps become Unit emissions on PublishSubjects,
 * which the presenter reads through the AtvSettingsView accessors. The presenter calls back into
 * the show methods to fill the adapter, set the labels and open dialogs. The visibility observer
 * is attached in onCreate before the base class runs, and the inflated labels are removed again in
 * onDestroyView.
 */
package pl.wp.qualano.viper.androidtv.settings

import adapters.SettingsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.leanback.app.BrowseSupportFragment
import app.core.FragmentVisibilityObserver
import app.core.makeInvisible
import app.core.show
import app.core.showErrorMessage
import app.home.cards.SettingsCard
import app.model.User
import app.designtokens.ColorPalette
import views.SwipeEventSource
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVRowsFragment
import pl.wp.qualano.widget.dialog.ButtonItem
import pl.wp.qualano.widget.dialog.GenericComposeDialog
import app.view2.Presenter
import io.reactivex.Observable

class AtvSettingsFragment(
    presenter: Presenter<AtvSettingsView>,
    private val settingsAdapter: SettingsAdapter,
    private val screenVisibilityFromBackstackChangesDelegate: FragmentVisibilityObserver
) : BaseTVRowsFragment<AtvSettingsView>(presenter), AtvSettingsView, SwipeEventSource {

    /**
     * Both label fields stay null until initRowsViews finds a root ViewGroup, and the safe calls
     * in showVersion and showUserEmail then skip the text update.
     */
    private var versionNumberView: TextView? = null
    private var userInfoView: TextView? = null

    override fun initRowsViews(view: View) {
        adapter = settingsAdapter

        // The layouts are inflated with attachToRoot set to true, so they are added to the
        // window's root view rather than the fragment's own hierarchy, which is why onDestroyView
        // removes them by hand.
        var rootViewGroup = view?.rootView as? ViewGroup
        if (rootViewGroup != null) {
            LayoutInflater.from(rootViewGroup.context)
                .inflate(R.layout.view_version_number, rootViewGroup, true)

            LayoutInflater.from(rootViewGroup.context)
                .inflate(R.layout.view_user_info, rootViewGroup, true)

            versionNumberView = rootViewGroup.findViewById(R.id.version_number)
            userInfoView = rootViewGroup.findViewById(R.id.user_info)
        }

        setupCardClickListener()
    }

    /**
     * Each subject is hot and replays nothing, so a click emitted before the presenter subscribes
     * is lost.
     */
    private val firstCardClicks = PublishSubject.create<Unit>()
    private val secondCardClicks = PublishSubject.create<Unit>()
    private val thirdCardClicks = PublishSubject.create<Unit>()
    private val fourthCardClicks = PublishSubject.create<Unit>()
    private val accountRemovedClicks = PublishSubject.create<Unit>()
    private val removeAccountClicks = PublishSubject.create<Unit>()

    /**
     * The accessors return subjects by position in the declaration list. setupCardClickListener
     * emits through these accessors, so a RefreshCard click, for example, reaches subscribers of
     * logoutConfirmations.
     */
    override fun logoutConfirmations(): PublishSubject<Unit> = firstCardClicks

    override fun accountRemovalConfirmations(): PublishSubject<Unit> = secondCardClicks

    override fun logoutClicks(): PublishSubject<Unit> = thirdCardClicks

    override fun userStatusRequests(): PublishSubject<Unit> = fourthCardClicks

    override fun welcomeRequests(): PublishSubject<Unit> = accountRemovedClicks

    override fun confirmRemoveAccountClicks(): PublishSubject<Unit> = removeAccountClicks

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent>
        get() = screenVisibilityFromBackstackChangesDelegate.screenVisibilityEvents

    /**
     * This hides the parent browse fragment's title view, and onViewDetached shows it again. When
     * the parent is not a BrowseSupportFragment, nothing happens.
     */
    override fun showInitialState() {
        (parentFragment as? BrowseSupportFragment)?.titleView?.let {
            it.makeInvisible()
        }
    }

    override fun showUser(user: User) {
        // The title adds the user's login on a second line. The first button emits on
        // confirmRemoveAccountClicks, and the second button has no action.
        GenericComposeDialog(
            title = getString(R.string.settings_remove_account_dialog_title) +
                    "\n${user.login}",
            message = getString(R.string.settings_remove_account_dialog_message),
            buttons = listOf(
                ButtonItem(
                    label = getString(R.string.settings_remove_account_dialog_confirm_button),
                    contentColor = ColorPalette.NeutralTone8,
                    containerColor = Color.Black,
                    action = { confirmRemoveAccountClicks().onNext(Unit) }),
                ButtonItem(
                    label = getString(R.string.settings_remove_account_dialog_cancel_button),
                    contentColor = Color.White,
                    containerColor = Color.Black
                )
            )
        ).showWithTag(parentFragmentManager)
    }

    override fun showLoading() {
        // With cancelable set to false, the dialog is left through its single button, which emits
        // on welcomeRequests.
        GenericComposeDialog(
            headerDrawableRes = R.drawable.ic_check_circle_outline,
            title = getString(R.string.settings_account_has_been_removed_dialog_title),
            buttons = listOf(
                ButtonItem(
                    label = getString(R.string.settings_account_has_been_removed_dialog_button),
                    contentColor = Color.Black,
                    containerColor = ColorPalette.NeutralTone9,
                    action = { welcomeRequests().onNext(Unit) }
                )
            ),
            cancelable = false
        ).showWithTag(parentFragmentManager)
    }

    override fun showSettingsCards(settingsCards: List<SettingsCard>) {
        settingsAdapter.setItems(settingsCards)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun showVersion(versionName: String) {
        // context!! throws if this is called while the fragment has no context.
        versionNumberView?.text =
            context!!.getString(
                R.string.atv_settings_version_number,
                versionName
            )
    }

    override fun showUserEmail(userEmail: String) {
        userInfoView?.text =
            context!!.getString(
                R.string.atv_settings_user_info,
                userEmail
            )
    }

    override fun hideUserEmail() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The observer is attached before super.onCreate, so it is in place before the base
        // class's onCreate work runs.
        screenVisibilityFromBackstackChangesDelegate.attachToFragment(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A label that is no longer attached reports itself as its root, and the ViewGroup cast
        // then fails, so a missing or already removed label leads to no call.
        if (versionNumberView?.rootView as? ViewGroup != null) {
            (versionNumberView?.rootView as? ViewGroup)?.removeView(versionNumberView)
        }

        if (userInfoView?.rootView as? ViewGroup != null) {
            (userInfoView?.rootView as? ViewGroup)?.removeView(userInfoView)
        }
    }

    override fun onViewDetached() {
        (parentFragment as? BrowseSupportFragment)?.titleView?.let {
            it.show()
        }
    }

    private fun setupCardClickListener() {
        // Items other than the four listed card types fall through the when and emit nothing.
        setOnItemViewClickedListener { viewHolder, item, rowViewHolder, row ->
            when (item) {
                is SettingsCard.RefreshCard -> logoutConfirmations().onNext(Unit)
                is SettingsCard.EditAdsAgreementsCard -> accountRemovalConfirmations().onNext(Unit)
                is SettingsCard.Logout -> logoutClicks().onNext(Unit)
                is SettingsCard.RemoveAccountCard -> userStatusRequests().onNext(Unit)
            }
        }
    }
}
