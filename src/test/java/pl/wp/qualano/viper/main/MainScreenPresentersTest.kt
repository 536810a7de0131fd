package pl.wp.qualano.viper.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.logging.LogSink
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.fragments.ProviderFragmentFactory
import com.google.firebase.FirebaseApp
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import javax.inject.Provider
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import testing.PilotSession
import testing.awaitResult

/**
 * The phone's main screen with the presenter group that the app's component gives it (the user's
 * changes over UserChangesInteractorImpl, MainPresenter over MainInteractor and MainPresenter2),
 * against the stand-in server. The tabs' own fragments and the super app are left to their tests,
 * as in MainActivityTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenPresentersTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The stand-in server, reached through the app's own hosts and cookie jar. */
    private val pilot = PilotSession(app)

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun leave() {
        controller.stop().destroy()
        FlowManager.destroy()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> tab(): Provider<T> = Provider { Fragment() } as Provider<T>

    private inner class Component(private val activityComponent: MainActivityInjector) :
        MainActivityInjector, DialogFactoryProvider, GeneratedComponent {
        override val dialogFactory = ProviderFragmentFactory(emptyMap())

        override fun inject(mainActivity: MainActivity) {
            activityComponent.inject(mainActivity)
            MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
        }
    }

    private fun mainScreen(): MainActivity {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // What QualanoApp sets up before any screen starts.
        FirebaseApp.initializeApp(app)
        FlowManager.init(FlowConfig.Builder(app).build())
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val retained = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build()
            .retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val component = Component(retained.activityComponentBuilder().activity(controller.get()).build() as MainActivityInjector)
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        return controller.create().start().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aLinkToTheVodListOpensTheLibraryTab() {
        val activity = mainScreen()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(MainTab.TV.position, pager.currentItem)

        controller.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("https://app.example/vod/filmy")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.LIBRARY.position, pager.currentItem)

        // A link to another host is not the app's: the screen stays where it is.
        controller.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("https://other.example/tv")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.LIBRARY.position, pager.currentItem)
    }

    @Test
    fun aSignedInUserWhoLogsOutBecomesAGuestAndTheServerSessionEnds() {
        pilot.signIn("anna@example.com", "secret1")
        // The session as the app keeps it from an earlier run: the sign-in's cookie in the app's cookie store.
        val server = System.getProperty("qualano.server")!!.toHttpUrl()
        CookieJarModule().provideCookieJar(app).saveFromResponse(server, pilot.client.cookieJar.loadForRequest(server).map {
            Cookie.Builder().name(it.name).value(it.value).hostOnlyDomain(it.domain).path(it.path).expiresAt(Long.MAX_VALUE).build()
        })
        mainScreen()
        val userChanges = Moviper.getInstance().getPresenters(UserChangesPresenter::class.java).blockingFirst()

        // The user as the server has it is stored and handed on.
        userChanges.refreshUserChanges()
        assertEquals("anna@example.com", userChanges.userChangesStream().filter { it.login != null }.awaitResult().getOrThrow().login)

        userChanges.logout().toSingleDefault(Unit).toObservable().awaitResult().getOrThrow()
        assertEquals(null, userChanges.userChangesStream().awaitResult().getOrThrow().login)
        assertTrue(pilot.runCatching { user() }.isFailure)
    }
}
