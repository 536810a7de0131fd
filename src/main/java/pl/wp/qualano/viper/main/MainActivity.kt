/*
 * Hosts the main screen and acts as the view for an injected presenter. User and system input is
 * pushed into Rx subjects, which the presenter reads through the observe methods, and the
 * presenter calls the view methods back to change the layout. When superAppConfig is enabled the
 * screen is a Compose tree from composeSuperApp; otherwise, on non-TV devices, a ViewPager2 of
 * five injected tab fragments is driven by a BottomNavigationView. Incoming intents, at creation
 * and through onNewIntent, are checked in the same order for a startup channel, a OneLogin verify
 * link and an initial tab, then forwarded whole. fullScreenState is read by the back press
 * callback, the Compose content and the live chat collectors, and only setFullScreenState changes
 * it.
 */
package pl.wp.qualano.viper.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

import app.view2.Presenter
import auth.onelogin.OneLoginToken
import logger.event.ScreenStatistic
import ui.pager.FragmentProviderAdapter
import app.core.ToastManager
import util.castToNullable
import app.core.clicks
import app.core.getColorCompat
import app.core.hide
import app.core.hideChildrenExcept
import app.core.isFireTv
import util.isGooglePlayServicesBuild
import app.core.isPhone
import app.core.isTvDevice
import app.core.makeInvisible
import app.core.runIfSdkAtLeast
import app.core.show
import app.core.showChildren
import app.core.showChildrenExcept
import app.core.showErrorMessage
import app.dialog.queue.enqueue
import di.DialogFactoryProvider
import dagger.hilt.android.EntryPointAccessors
import pl.qualano.R
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.superapp.ui.ComposeSuperApp
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.viper.app_update_dialog.FinishAppUpdateDialog
import pl.wp.qualano.viper.buy_package.BuyPackageFragment
import pl.wp.qualano.viper.chat.screen.ChatExpanded
import pl.wp.qualano.viper.epg.EpgFragment
import pl.wp.qualano.viper.library.LibraryFragment
import pl.wp.qualano.viper.settings.SettingsFragment
import pl.wp.qualano.viper.tv.TvFragment

class MainActivity : Hilt_MainActivity<MainScreenView>(), MainScreenView, StartupChannelProvider, NewIntentProvider,
    MainTabNavigator, ScreenLoggable {
    override fun getLogContext() = ScreenStatistic("main")

    override val presenter: Presenter<MainScreenView>
        get() = mainPresenter

    override val layoutId: Int
        get() = R.layout.activity_main

    @Inject
    lateinit var mainPresenter: Presenter<MainScreenView>

    @Inject
    lateinit var tvFragment: Provider<TvFragment>

    @Inject
    lateinit var epgFragment: Provider<EpgFragment>

    @Inject
    lateinit var libraryFragment: Provider<LibraryFragment>

    @Inject
    lateinit var settingsFragment: Provider<SettingsFragment>

    @Inject
    lateinit var buyPackageFragment: Provider<BuyPackageFragment>

    @Inject
    lateinit var contextTasks: Observable<(Context) -> Unit>

    @Inject
    lateinit var chatScreenEvents: Flow<ChatExpanded>

    @Inject
    lateinit var superAppConfig: SuperAppConfig

    @Inject
    lateinit var composeSuperApp: ComposeSuperApp

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject
    lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    /**
     * Lazy because the injected providers are only set after construction; the list is first built
     * when setupViewPager asks pagerAdapter for its size.
     */
    private val tabFragments: List<Provider<out Fragment>> by lazy {
        createTabFragments()
    }

    private val pagerAdapter: FragmentProviderAdapter by lazy {
        createPagerAdapter()
    }

    /**
     * These PublishSubjects hand each value only to observers subscribed at that moment, so a
     * value emitted before the presenter subscribes is not replayed.
     */
    private val tabSubject: PublishSubject<MainTab> = PublishSubject.create()
    private val fullScreenSubject: PublishSubject<FullScreenState> = PublishSubject.create()
    /**
     * A BehaviorSubject keeps the latest startup channel, so a subscriber that arrives after the
     * intent was read still receives it.
     */
    private val startupChannelSubject: BehaviorSubject<StartupChannel> = BehaviorSubject.create()
    private val consentSubject: PublishSubject<String> = PublishSubject.create()
    private val authSubject: PublishSubject<OneLoginToken> = PublishSubject.create()
    private val appUpdateDialogEvents: PublishSubject<Unit> = PublishSubject.create()
    /**
     * The Kotlin setter of this private property would also compile to
     * setFullScreenState(FullScreenState), clashing with the override below, so it is renamed.
     * Backing it with mutableStateOf makes the Compose content recompose when it changes.
     */
    @set:JvmName("storeFullScreenState")
    private var fullScreenState: FullScreenState by mutableStateOf(FullScreenState.OFF)

    private val intentSubject: PublishSubject<Intent> = PublishSubject.create()

    private val liveChatViewModel: LiveChatViewModel by viewModels()

    /**
     * Written in the item listener with the selection that was current before the tapped item took
     * over.
     */
    private var previousNavItemId: Int? = null

    /**
     * The callback starts enabled. setupViews then corrects it from the back stack size, and the
     * listener below keeps it in step.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        // Runs only while enabled, that is while the fragment back stack is empty, and hands the
        // current full screen state to the presenter instead of finishing the activity.
        override fun handleOnBackPressed() {
            observeFullScreenState().onNext(fullScreenState)
        }
    }

    /**
     * With one or more back stack entries the callback is turned off, so the dispatcher's default
     * handling pops the fragment.
     */
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        backPressCallback.isEnabled = isRootFragmentShown
    }

    /**
     * Clears the five immersive flags and keeps every other bit. For example, HIDE_NAVIGATION
     * together with LAYOUT_STABLE becomes LAYOUT_STABLE alone.
     */
    private val normalSystemUiFlags
        get() =
            window.decorView.systemUiVisibility and (
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    ).inv()

    /**
     * Adds the same five flags on top of whatever visibility bits are already set.
     */
    private val immersiveSystemUiFlags
        get() =
            window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry point supplies the dialog factory without depending on field injection,
        // because the factory must be in place before the next lines run.
        val dialogFactoryProvider = EntryPointAccessors.fromActivity(
            this,
            DialogFactoryProvider::class.java,
        )
        // Set before super.onCreate because fragments restored from saved state are created during
        // super.onCreate through the fragment manager's factory.
        supportFragmentManager.fragmentFactory = dialogFactoryProvider.dialogFactory
        super.onCreate(savedInstanceState)
        // The collection is cancelled when the activity drops below STARTED and resubscribed when
        // it starts again, so each task runs against a started activity.
        lifecycleScope.launch(coroutineExceptionHandler) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                contextTasks.asFlow().collect { task ->
                    task(this@MainActivity)
                }
            }
        }
        // Edge-to-edge drawing is switched on from API 35.
        runIfSdkAtLeast(35) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // Fire TV and builds without Google Play services skip the availability check.
        if (!isFireTv() && isGooglePlayServicesBuild()) {
            checkGooglePlayServices()
        }
        // Each handler only pushes into its subject. The whole intent is forwarded last, after the
        // startup channel, OneLogin token and initial tab have been handled.
        handleStartupChannel(intent)
        handleOneLoginIntent(intent)
        handleInitialIntent(intent)
        intent?.let {
            observeNewIntent().onNext(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in setupViews. Removing the listener here stops a destroyed
        // activity from still reacting to back stack changes.
        supportFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
    }

    /**
     * Uses the same order as onCreate so that a relaunching intent is handled like the first one.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleStartupChannel(newIntent)
        handleOneLoginIntent(newIntent)
        handleInitialIntent(newIntent)
        observeNewIntent().onNext(newIntent)
    }

    /**
     * Returns null when the super app is off; in that case setupViews does not replace the content
     * view.
     */
    private fun createContentView(): View? {
        return if (isSuperAppActive()) {
            ComposeView(this).apply {
                setContent {
                    // Reading the state-backed property here makes setFullScreenState trigger
                    // recomposition.
                    val isFullScreen = fullScreenState == FullScreenState.ON
                    val isLoading by liveChatViewModel.isLoading.collectAsState()
                    composeSuperApp.content(
                        this@MainActivity,
                        isFullScreen,
                        isLoading,
                    )
                }
            }
        } else {
            null
        }
    }

    override fun setupViews() {
        // The super app's content fills the main screen's root, whose height the bottom sheets take.
        createContentView()?.let { setContentView(ConstraintLayout(this).apply { id = R.id.mainRoot; addView(it, MATCH_PARENT, MATCH_PARENT) }) }
        // Paired with the removal in onDestroy.
        supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        // Brings the callback in line with the back stack, which may be non-empty after a restore,
        // before any change has fired the listener.
        backPressCallback.isEnabled = isRootFragmentShown
        // TV devices and the super app get neither the pager nor the bottom navigation, so the
        // collectors that move that navigation are skipped too.
        if (!isTvDevice() && !isSuperAppActive()) {
            setupViewPager()
            setupBottomNavigation()
            // Both collectors are active only while RESUMED. Each sits in its own launch because a
            // collect never returns while the flow stays active.
            lifecycleScope.launch(coroutineExceptionHandler + Dispatchers.Main) {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    launch {
                        liveChatViewModel.isLoading.collect { isLoading ->
                            findViewById<View>(R.id.bottomBarShadow).visibility =
                                if (isLoading) View.GONE else View.VISIBLE
                        }
                    }
                    // Loading slides the navigation away. When loading ends, the navigation
                    // returns only if the player is not full screen, so it stays hidden under a
                    // full screen player.
                    launch {
                        liveChatViewModel.isLoading.collect { isLoading ->
                            if (isLoading) {
                                onPlayerPaused()
                            } else if (fullScreenState == FullScreenState.OFF) {
                                onPlayerClosed()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A player-only layout uses immersive flags and hides every child of mainRoot except the
     * pager. Otherwise the placeholder is shown only when the navigation wrapper sits at
     * translation zero.
     */
    fun applyFullScreenLayout(
        showPlayerOnly: Boolean,
        orientation: Int,
        @ColorRes backgroundColor: Int
    ) {
        window?.decorView?.systemUiVisibility = if (showPlayerOnly) immersiveSystemUiFlags else normalSystemUiFlags
        findViewById<View?>(R.id.mainRoot)?.setBackgroundColor(getColorCompat(backgroundColor))
        // Only phones have their orientation changed; on other devices the requested orientation
        // is left as it is.
        if (isPhone()) {
            requestedOrientation = orientation
        }
        val mainRoot = findViewById<ConstraintLayout?>(R.id.mainRoot)
        if (showPlayerOnly) {
            mainRoot?.hideChildrenExcept(R.id.viewpager)
        } else {
            if (isBottomNavigationHidden()) {
                mainRoot?.showChildren()
            } else {
                mainRoot?.showChildrenExcept(R.id.navigationPlaceHolder)
            }
        }
    }

    override fun observeChannelInfo(): Observable<Unit> {
        // When the banner view is absent, Observable.never() neither emits nor completes, so
        // subscribers wait without an error.
        return findViewById<View?>(R.id.navigationBanner)?.clicks() ?: Observable.never()
    }

    override fun observeFullScreenState(): PublishSubject<FullScreenState> {
        return fullScreenSubject
    }

    /**
     * A dialog is queued only when the status is not SUCCESS and the user can resolve it; 2404 is
     * the request code passed along. The instance is returned in every case.
     */
    fun checkGooglePlayServices(): GoogleApiAvailability {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS && googleApi.isUserResolvableError(result)) {
            val dialog = googleApi.getErrorDialog(this, result, 2404)
            dialog?.enqueue()
        }
        return googleApi
    }

    /**
     * Slides the banner container down by its own height over 200 ms. Only at the end is the
     * banner made invisible and the placeholder shrunk to the height without a banner.
     */
    private fun createHideBannerAnimator(): ViewPropertyAnimator? {
        return findViewById<LinearLayout?>(R.id.navigationBannerContainer)?.animate()
            ?.translationY(resources.getDimensionPixelSize(R.dimen.navigation_banner_height).toFloat())
            ?.setDuration(200)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    findViewById<View?>(R.id.navigationBanner)?.makeInvisible()
                    findViewById<View?>(R.id.navigationPlaceHolder)?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.height = resources.getDimensionPixelSize(R.dimen.navigation_placeholder_height)
                        it.layoutParams = layoutParams
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
    }

    /**
     * Starts the animator that brings the banner container back to translation zero.
     */
    override fun hideControls() {
        createShowBannerAnimator()?.start()
    }

    private fun createShowBannerAnimator(): ViewPropertyAnimator? {
        return findViewById<LinearLayout?>(R.id.navigationBannerContainer)?.animate()
            ?.translationY(0f)
            ?.setDuration(200)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                // The banner is shown and the placeholder grown at the start of the animation, so
                // the space is reserved while the banner slides in.
                override fun onAnimationStart(animator: Animator) {
                    findViewById<View?>(R.id.navigationBanner)?.show()
                    findViewById<View?>(R.id.navigationPlaceHolder)?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.height =
                            resources.getDimensionPixelSize(R.dimen.navigation_with_banner_placeholder_height)
                        it.layoutParams = layoutParams
                    }
                }
            })
    }

    override fun observeNewIntent(): PublishSubject<Intent> {
        return intentSubject
    }

    override fun observeStartupChannels(): BehaviorSubject<StartupChannel> {
        return startupChannelSubject
    }

    override fun observeHeaderTitle(): PublishSubject<String> {
        return consentSubject
    }

    override fun observeOneLoginToken(): PublishSubject<OneLoginToken> {
        return authSubject
    }

    /**
     * Receives the restart events of the dialog opened by restorePlayer.
     */
    override fun observePlaybackState(): PublishSubject<Unit> {
        return appUpdateDialogEvents
    }

    /**
     * Shows the close_app_confirm text as a toast through the application context.
     */
    override fun resumePlayer() {
        ToastManager.showTextToast(
            applicationContext,
            getString(R.string.close_app_confirm)
        )
    }

    /**
     * The dialog's restartEvents subscribe directly to appUpdateDialogEvents, so each restart
     * reaches the presenter through observePlaybackState.
     */
    override fun restorePlayer() {
        FinishAppUpdateDialog().apply {
            restartEvents.subscribe(observePlaybackState())
        }.show(
            supportFragmentManager, FinishAppUpdateDialog.tag
        )
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(this)
    }

    override fun onConsentGiven(consentString: String) {
        observeHeaderTitle().onNext(consentString)
    }

    /**
     * Skipped in the super app and when hasTouchExplorationEnabled returns true, so the navigation
     * stays on screen in those cases.
     */
    override fun onPlayerPaused() {
        if (isSuperAppActive()) return
        if (hasTouchExplorationEnabled()) return
        findViewById<LinearLayout>(R.id.navigationWrapper).run {
            // Moves the wrapper down by its own height. The placeholder is hidden when the
            // animation starts, so the content below takes that space at once.
            animate()
                .translationY(height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        this@MainActivity.findViewById<View>(R.id.navigationPlaceHolder).hide()
                    }
                }).start()
        }
    }

    /**
     * The reverse of onPlayerPaused: the wrapper slides back to zero, and only when the animation
     * ends is the placeholder shown again.
     */
    override fun onPlayerClosed() {
        if (isSuperAppActive()) return
        findViewById<LinearLayout>(R.id.navigationWrapper)?.run {
            animate()
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@MainActivity.findViewById<View>(R.id.navigationPlaceHolder).show()
                    }
                }).start()
        }
    }

    override fun observeSelectedTab(): PublishSubject<MainTab> {
        return tabSubject
    }

    /**
     * The pager and bottom navigation are both set to the tab. Setting selectedItemId also fires
     * the item listener, which re-emits the tab on observeSelectedTab. The super app shows the tab
     * in its own screen.
     */
    override fun navigateToTab(tab: MainTab) {
        // In the super app, composeSuperApp opens the tab and the pager and navigation lookups are
        // skipped.
        if (isSuperAppActive()) return composeSuperApp.openTab(this, tab)
        findViewById<ViewPager2?>(R.id.viewpager)?.run {
            setCurrentItem(tab.position)
        }

        findViewById<BottomNavigationView?>(R.id.navigation)
            ?.also { it.selectedItemId = tab.getMenuItemId() }
    }

    override fun setLocked(locked: Boolean) {
        // Only these four items are toggled; the TV item always stays enabled.
        findViewById<View?>(R.id.action_settings)?.isEnabled = !locked
        findViewById<View?>(R.id.action_epg)?.isEnabled = !locked
        findViewById<View?>(R.id.action_library)?.isEnabled = !locked
        findViewById<View?>(R.id.action_buy_package)?.isEnabled = !locked
    }

    override fun onWifiConnected() {
        ToastManager.showTextToast(applicationContext, getString(R.string.toast_connection_back_to_wifi))
    }

    override fun setFullScreenState(fullScreenState: FullScreenState) {
        this.fullScreenState = fullScreenState
        // Any state other than OFF or ON throws. OFF restores portrait on a transparent
        // background; ON uses sensor landscape on black.
        when (fullScreenState) {
            FullScreenState.OFF -> {
                applyFullScreenLayout(
                    showPlayerOnly = false,
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    backgroundColor = android.R.color.transparent,
                )
            }

            FullScreenState.ON -> {
                applyFullScreenLayout(
                    showPlayerOnly = true,
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    backgroundColor = android.R.color.black,
                )
            }

            else -> throw IllegalStateException("Cannot handle $fullScreenState in view!")
        }
    }

    /**
     * An intent without data, or with a URI that is not a verify link, is ignored.
     */
    private fun handleOneLoginIntent(intent: Intent) {
        intent.data?.let { uri ->
            if (uri.isOneLoginVerifyUri()) {
                handleOneLoginVerifyUri(uri)
            }
        }
    }

    private fun handleStartupChannel(intent: Intent) {
        if (intent.hasStartupChannelExtra()) {
            handleStartupChannelIntent(intent)
        }
    }

    private fun handleStartupChannelIntent(intent: Intent) {
        // A missing or unreadable parcel gives null, and nothing is emitted.
        intent.getParcelableExtra<StartupChannel>("STARTUP_CHANNEL_EXTRA")?.let {
            observeStartupChannels().onNext(it)
        }
    }

    private fun handleInitialIntent(intent: Intent) {
        if (intent.hasInitialMainTabExtra()) {
            handleInitialMainTab(intent)
        }
    }

    private fun Uri.isOneLoginVerifyUri() =
        host == "onelogin" && scheme == "videoapp" && path == "/verify" && queryParameterNames.containsAll(
            setOf(
                "code",
                "state",
            ),
        )

    /**
     * isOneLoginVerifyUri has already required both parameter names before this runs.
     */
    private fun handleOneLoginVerifyUri(uri: Uri) {
        observeOneLoginToken().onNext(
            OneLoginToken(
                uri.getQueryParameter("code")!!,
                uri.getQueryParameter("state")!!,
            ),
        )
    }

    /**
     * True when no fragment sits on the back stack.
     */
    private val isRootFragmentShown
        get() = supportFragmentManager.backStackEntryCount == 0

    private fun setupBottomNavigation() {
        findViewById<BottomNavigationView>(R.id.navigation)
            .setOnItemSelectedListener { item ->
                previousNavItemId = findViewById<BottomNavigationView>(R.id.navigation).selectedItemId
                when (item.itemId) {
                    R.id.action_buy_package -> observeSelectedTab().onNext(MainTab.BUY_PACKAGE)
                    R.id.action_epg -> observeSelectedTab().onNext(MainTab.EPG)
                    R.id.action_library -> observeSelectedTab().onNext(MainTab.LIBRARY)
                    R.id.action_settings -> observeSelectedTab().onNext(MainTab.SETTINGS)
                    R.id.action_tv -> observeSelectedTab().onNext(MainTab.TV)
                }
                // Returning true marks the item as selected, even for ids outside the five listed,
                // which emit nothing.
                true
            }
    }

    private fun isSuperAppActive(): Boolean {
        return superAppConfig.enabled
    }

    private fun Intent.hasStartupChannelExtra(): Boolean {
        return hasExtra("STARTUP_CHANNEL_EXTRA")
    }

    private fun Intent.hasInitialMainTabExtra(): Boolean {
        return hasExtra("INITIAL_MAIN_TAB_EXTRA")
    }

    fun isBottomNavigationHidden(): Boolean {
        // Returns false when the wrapper is absent, because a null translation never equals 0F.
        return findViewById<LinearLayout?>(R.id.navigationWrapper)?.translationY == 0F
    }

    private fun handleInitialMainTab(intent: Intent) {
        // The serializable extra navigates only when castToNullable turns it into a MainTab;
        // otherwise the intent changes no tab.
        intent.getSerializableExtra("INITIAL_MAIN_TAB_EXTRA")
            ?.castToNullable(MainTab::class)
            ?.let { navigateToTab(it) }
    }

    private fun setupViewPager() {
        findViewById<ViewPager2?>(R.id.viewpager)?.adapter = pagerAdapter
        // Swiping is turned off, so pages change only through setCurrentItem.
        findViewById<ViewPager2?>(R.id.viewpager)?.isUserInputEnabled = false
        // With five tab pages, a limit of 4 keeps every page within range of whichever page is
        // current.
        findViewById<ViewPager2?>(R.id.viewpager)?.offscreenPageLimit = 4
    }

    /**
     * The when has no else branch, so it compiles only while these five cases cover every MainTab.
     */
    private fun MainTab.getMenuItemId(): Int = when (this) {
        MainTab.TV -> R.id.action_tv
        MainTab.EPG -> R.id.action_epg
        MainTab.LIBRARY -> R.id.action_library
        MainTab.SETTINGS -> R.id.action_settings
        MainTab.BUY_PACKAGE -> R.id.action_buy_package
    }

    /**
     * The page count comes from tabFragments, and each page calls get() on the provider at that
     * index.
     */
    private fun createPagerAdapter(): FragmentProviderAdapter {
        return FragmentProviderAdapter(
            activity = this,
            fragmentCount = tabFragments.size,
            fragmentProvider = { tabFragments[it].get() },
        )
    }

    /**
     * Sorting by position makes list index and tab position agree, which navigateToTab relies on
     * when it calls setCurrentItem(tab.position).
     */
    private fun createTabFragments(): List<Provider<out Fragment>> =
        listOf(
            MainTab.TV to tvFragment,
            MainTab.EPG to epgFragment,
            MainTab.LIBRARY to libraryFragment,
            MainTab.SETTINGS to settingsFragment,
            MainTab.BUY_PACKAGE to buyPackageFragment,
        ).sortedBy { it.first.position }
            .map { it.second }

    /**
     * Starts the animator that slides the banner container down and shrinks the placeholder.
     */
    override fun releasePlayer() {
        createHideBannerAnimator()?.start()
    }
}
