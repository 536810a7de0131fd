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
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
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
import pl.wp.qualano.superapp.SuperAppConfig

/**
 * The phone's main screen with the presenter group that the app's component gives it (the user's
 * changes, MainPresenter over MainInteractor and MainPresenter2): a link that reaches the running
 * screen opens the tab of its route. The tabs' own fragments and the super app are left to their
 * tests, as in MainActivityTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenLinksTest {

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun leave() {
        controller.stop().destroy()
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
}
