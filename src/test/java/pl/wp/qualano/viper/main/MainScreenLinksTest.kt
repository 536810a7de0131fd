package pl.wp.qualano.viper.main

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import app.logging.LogSink
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import pl.qualano.R
import pl.wp.androidgdpr.ConsentPageConfig
import pl.wp.player.PlayerConfig
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.DBFlowChannelRepository
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import pl.wp.qualano.superapp.pilot.root.PilotTab
import pl.wp.qualano.viper.buy_package.BuyPackageFragment
import pl.wp.qualano.viper.buy_package_details.BuyPackageDetailsActivity
import pl.wp.qualano.viper.lite_package_cover_bottom_sheet.LiteCoverBottomSheetFragment
import pl.wp.qualano.viper.pin_login_package.PinLoginActivity
import pl.wp.qualano.viper.player.PlayerPresenter
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import testing.idleUntil

/**
 * The phone's running main screen (the super app's) as the app's component builds it, opened by the
 * links Android hands it: each of the app's routes opens the screen that shows it, a channel's link
 * plays that channel, as a push's channel plays. At its start it opens the lite cover when the promo check says so, and the
 * agreements blockade for a signed-in user whose agreements the server marks as required.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class MainScreenLinksTest {

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var controller: ActivityController<MainActivity>

    private val media = Robolectric.buildService(InjectedMediaSessionService::class.java).create()

    @Before
    fun setUp() {
        // Screens that earlier tests of the run left open stay on the presenter bus (a link finds the one package list there): it starts empty, as in the app.
        Moviper.getInstance().run { getPresenters(Any::class.java).toList().blockingGet().forEach(::unregister) }
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(app).build())
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The super app's web pages animate until their page finishes: frames run as the clock moves.
        ShadowChoreographer.setPaused(true)
        // The radio page's media controller binds the app's media session service, as Android would.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
            media.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }

    @After
    fun leave() {
        controller.pause().stop().destroy()
        media.destroy()
        consent2.ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShadowChoreographer.setPaused(false)
        FlowManager.destroy()
    }

    /** A link as a browser hands it to the activity whose filter matches it. */
    private fun link(path: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$path")).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val activity = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        return intent.setClassName(activity.packageName, activity.name)
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The labels of the selected tabs on the screen: the super app's page and the pilot's tab. */
    private fun MainActivity.selectedTabs(): Set<String> = (composeRoot(window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.all().orEmpty())
        .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .flatMap { tab -> tab.all().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }.toSet()

    private fun MainActivity.packageList() = supportFragmentManager.fragments.filterIsInstance<BuyPackageFragment>()

    private fun playing(): String? = Moviper.getInstance().getPresenters(PlayerPresenter::class.java).blockingIterable()
        .firstNotNullOfOrNull { it.view?.channel?.name }

    @Test
    fun eachLinkOfTheAppOpensItsScreenInTheRunningMainScreenAndAnUnknownPathLeavesItAsItWas() {
        controller = Robolectric.buildActivity(MainActivity::class.java, link("/vod")).setup()
        val main = controller.get()
        val video = app.getString(PilotTab.VOD.labelRes)
        idleUntil { video in main.selectedTabs() }
        assertTrue(main.selectedTabs().toString(), video in main.selectedTabs())

        controller.newIntent(link("/nieznany/1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(main.selectedTabs().toString(), video in main.selectedTabs())
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        assertEquals(0, main.packageList().size)

        // The channel of the link's fragment plays on the TV tab.
        controller.newIntent(link("/tv#one-tv"))
        idleUntil { playing() != null && app.getString(PilotTab.TV.labelRes) in main.selectedTabs() }
        assertEquals("One TV", playing())
        assertTrue(main.selectedTabs().toString(), app.getString(PilotTab.TV.labelRes) in main.selectedTabs())

        controller.newIntent(link("/kod"))
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(PinLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // The offer's link opens the package list, a package's link its details over the list.
        controller.newIntent(link("/oferta/2"))
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(1, main.packageList().size)
        val details = shadowOf(main).nextStartedActivity
        assertEquals(BuyPackageDetailsActivity::class.java.name, details.component?.className)
        assertEquals(2, details.getIntExtra("BuyPackageDetailsActivity#package_id", 0))
    }

    @Test
    fun aPackagesLinkThatStartsTheAppOpensItsDetailsWithNoError() {
        // The package list opens once the TV tab's player, which it releases, is there.
        controller = Robolectric.buildActivity(MainActivity::class.java, link("/oferta/2")).setup()
        val main = controller.get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(BuyPackageDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    /** The main screen as the sign-in opens it, for the user the sign-in kept. */
    private fun mainScreenSignedIn(login: String, password: String): MainActivity {
        PilotSession(app).keepSignedIn(login, password)
        // QualanoApp configures the consent kit at its start, whose page the startup dialogs open for a signed-in user.
        consent.ConsentPage.configure(ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        return controller.get()
    }

    @Test
    fun aFreeUserInThePromosTimeWindowGetsTheLiteCoverWhoseBuyOpensThePackageList() {
        // The stand-in's remote config has the promo's window open.
        val main = mainScreenSignedIn("lena@example.com", "secret8")
        val cover = { main.supportFragmentManager.findFragmentByTag("lite_package_bottom_sheet_fragment_tag") as LiteCoverBottomSheetFragment? }
        idleUntil { (cover()?.view?.height ?: 0) > 0 }
        // The sheet fills the main screen's root.
        assertEquals(main.findViewById<View>(R.id.mainRoot).height, cover()!!.requireView().height)

        cover()!!.requireView().findViewById<View>(R.id.btn_buy_package).performClick()
        idleUntil { main.packageList().isNotEmpty() && cover() == null }
        assertEquals(1, main.packageList().size)
    }

    @Test
    fun aUserWhoseAgreementsTheServerMarksRequiredGetsTheBlockade() {
        // Adam's agreements are not accepted on the stand-in (as Jan's, which another test of the run accepts).
        val main = mainScreenSignedIn("adam@example.com", "secret7")
        val blockade = "pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivity"
        val started = mutableListOf<String?>()
        idleUntil { generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it.component?.className }; blockade in started }
        assertTrue(started.toString(), blockade in started)
    }

    @Test
    fun aPushsChannelPlaysOnTheTvTab() {
        // The channel as the app's channel store keeps it from an earlier run.
        DBFlowChannelRepository().add(Channel("1", "One TV")).blockingAwait()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("STARTUP_CHANNEL_EXTRA", PushStartupChannel("1"))).setup()
        idleUntil { playing() != null }
        assertEquals("One TV", playing())
    }
}
