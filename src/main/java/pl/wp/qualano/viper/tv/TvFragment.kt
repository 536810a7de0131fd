/*
 * Hosts the TV tab: a player wrapper, an EPG bar fragment, a channel filter fragment, a toolbar
 * and an optional Compose chat input overlay, and exposes their events to the presenter through
 * TvView. Filter events merge filter-bar close requests with clicks on the first toolbar menu
 * item, and EPG bar events are retry clicks from the hosted EPG bar fragment. Chat expansion
 * arrives as a Flow and moves the user name container, while the chat input pushes its own
 * expansion changes into a sink. The presenter's full-screen state changes re-constrain the player
 * wrapper inside the root ConstraintLayout.
 */
package pl.wp.qualano.viper.tv

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.insets.PaddingInsets
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.view2.Presenter
import navigation.ScreenStarter
import pl.qualano.R
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.viper.chat.input.ChatInputView
import pl.wp.qualano.viper.chat.screen.ChatExpanded
import pl.wp.qualano.viper.chat.username.ChatUserNameNavigator
import pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment
import pl.wp.qualano.viper.tv_epg_bar.TvEpgBarFragment
import logger.event.ScreenStatistic
import app.ui.theme.AppTheme
import app.core.ItemConsumer
import app.core.runIfSdkAtLeast
import app.core.ScreenVisibilityObserver
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import utils.applyVerticalPadding
import utils.expandChildToParent
import app.core.findViewInFragment
import app.core.findViewInFragmentOrNull
import app.core.handleErrorInContext
import app.core.menuItemClicks
import utils.restoreInitialConstraints

class TvFragment(
    private val tvPresenter: Presenter<TvView>,
    private val chatExpanded: Flow<ChatExpanded>,
    private val packageListStarter: ScreenStarter,
    private val chatUserNameStarter: ChatUserNameNavigator,
    private val chatExpandedSink: ItemConsumer<ChatExpanded>,
    private val superAppConfig: SuperAppConfig,
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) : BaseQualanoFragment<TvView>(), TvView, ScreenLoggable {

    override fun getLogContext(): ScreenStatistic = ScreenStatistic("tvTab")

    override val presenter: Presenter<TvView>
        get() = tvPresenter

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override val layoutId: Int
        get() = R.layout.fragment_tv

    /**
     * Built on first read and cached for this fragment instance, so the filter fragment and
     * toolbar lookups run only once.
     */
    private val filterEventsSource by lazy { createFilterAndMenuEvents() }

    override val filterEvents: Observable<Unit>
        get() = filterEventsSource

    override val epgBarEvents: Observable<Unit>
        get() = epgBarEventsSource

    /**
     * The first read runs the epgBarSubject getter and keeps its result, so later reads skip the
     * container lookup.
     */
    private val epgBarEventsSource by lazy { epgBarSubject }

    override fun setupViews() {
        super.setupViews()
        // The collection starts here, so chat expansion changes are only applied once views have
        // been set up.
        switchChatWrapperConstraintsWhenChatExpands()
        // If the layout has no overlay, no chat input is composed and the callbacks below are
        // never wired.
        val composeOverlay = findViewInFragmentOrNull<ComposeView>(R.id.tvComposeOverlay)
        composeOverlay?.setContent {
            AppTheme {
                // activityViewModels scopes the view model to the host activity, so the chat input
                // shares it with other fragments of that activity.
                val viewModel: LiveChatViewModel by activityViewModels()
                ChatInputView(
                    viewModel,
                    { startPackageList() },
                    { showUserNameDialog() },
                    { expanded -> emitChatExpanded(expanded) }
                )
            }
        }
        // The toolbar is hidden again when full screen ends, so super app mode keeps it hidden
        // after the layout is restored.
        if (superAppConfig.enabled) {
            val toolbar = findViewInFragment<Toolbar>(R.id.toolbar)
            toolbar.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Root padding is attached on API 35 and above, where the app draws edge to edge.
        runIfSdkAtLeast(35) {
            updateRootLayout()
        }
    }


    /**
     * Holds the last state passed to onFullScreenStateChanged and starts as OFF.
     */
    private var fullScreenState = FullScreenState.OFF

    override fun onFullScreenStateChanged(fullScreenState: FullScreenState) {
        this.fullScreenState = fullScreenState
        // ON expands the player to the whole root with 0.5F vertical padding, OFF restores the
        // initial constraints with 0.0F, and any other state throws.
        when (fullScreenState) {
            FullScreenState.ON -> applyFullScreenLayout(true, true)
            FullScreenState.OFF -> {
                applyFullScreenLayout(false, false)
                if (superAppConfig.enabled) {
                    val toolbar = findViewInFragment<Toolbar>(R.id.toolbar)
                    toolbar.visibility = View.GONE
                }
            }
            else -> throw IllegalStateException("Cannot handle $fullScreenState in view!")
        }
    }

    override fun showError(error: Throwable) {
        // requireContext throws if the fragment is not attached when an error arrives.
        error.handleErrorInContext(requireContext())
    }

    private fun switchChatWrapperConstraintsWhenChatExpands() {
        // Runs in the fragment's lifecycleScope, so collection stops when the fragment is
        // destroyed, and exceptions go to the injected handler.
        lifecycleScope.launch(coroutineExceptionHandler) {
            chatExpanded.collect {
                // Looked up on every emission, and if the container is missing that emission is
                // ignored.
                val chatUserNameContainer = findViewInFragmentOrNull<View>(R.id.chatUserNameContainer)
                // Posting defers the change to the view's message queue, so the constraint is
                // applied outside the current collection step.
                chatUserNameContainer?.post {
                    // An expanded chat puts the user name container right below the toolbar
                    val layoutParams = chatUserNameContainer.layoutParams as ConstraintLayout.LayoutParams
                    // For example, ChatExpanded(true) anchors the container's top to the toolbar's
                    // bottom, and ChatExpanded(false) anchors it below playerWrapper.
                    if (it.value) {
                        layoutParams.topToBottom = R.id.toolbar
                    } else {
                        layoutParams.topToBottom = R.id.playerWrapper
                    }
                    // Reassigning the params requests a new layout, so the changed constraint
                    // takes effect.
                    chatUserNameContainer.layoutParams = layoutParams
                }
            }
        }
    }

    private fun applyFullScreenLayout(
        showPlayerOnly: Boolean,
        centerVertical: Boolean
    ) {
        val playerWrapper = findViewInFragment<FrameLayout>(R.id.playerWrapper)
        playerWrapper?.applyVerticalPadding(if (centerVertical) 0.5F else 0.0F)

        // Constraint player to full screen
        if (showPlayerOnly) {
            val rootConstraintLayout = findViewInFragment<ConstraintLayout>(R.id.root)
            rootConstraintLayout?.expandChildToParent(R.id.playerWrapper)
        } else {
            // Undoes the expansion applied in the full-screen branch.
            val rootConstraintLayout = findViewInFragment<ConstraintLayout>(R.id.root)
            rootConstraintLayout?.restoreInitialConstraints()
        }
    }

    /**
     * Called only on API 35 and above from onViewCreated.
     */
    private fun updateRootLayout() {
        val root = findViewInFragment<ConstraintLayout>(R.id.root)
        PaddingInsets.attachVerticalPadding(root)
    }

    private fun createFilterAndMenuEvents(): Observable<Unit> {

        // The container must host a ChannelsFilterFragment, or the typed getFragment result does
        // not match the declared type.
        val chooser: ChannelsFilterFragment = findViewInFragment<FragmentContainerView>(R.id.tvFilterBarFragment).getFragment()
        val tvFilterEvents = chooser.closeRequests
        val toolbar: Toolbar = findViewInFragment<Toolbar>(R.id.toolbar)
        // The toolbar menu must have at least one item, since getItem(0) fails on an empty menu.
        val menuEvents = toolbar.menu.getItem(0).menuItemClicks()
        // The merged stream emits whenever either the filter bar asks to close or the menu item is
        // clicked.
        return Observable.merge(tvFilterEvents, menuEvents)
    }

    private fun startPackageList() = packageListStarter.start(requireActivity())

    private fun showUserNameDialog() {
        // Uses the parent fragment manager, so the dialog belongs to this fragment's host rather
        // than its children.
        chatUserNameStarter.showChatUserNameFragment(parentFragmentManager)
    }

    /**
     * Each access repeats the container lookup, and epgBarEventsSource caches only the first
     * result.
     */
    private val epgBarSubject: PublishSubject<Unit>
        get() {
            val container = findViewInFragment<FragmentContainerView>(R.id.tvEpgBarFragment)
            val host: TvEpgBarFragment = container.getFragment()
            return host.onRetryClicks()
        }

    private fun emitChatExpanded(isExpanded: Boolean) {
        chatExpandedSink.onNext(ChatExpanded(isExpanded))
    }
}
