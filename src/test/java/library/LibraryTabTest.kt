/*
 * Hosts LibraryFragment in a bare AppCompatActivity with a combined presenter. One part is a
 * LibraryPresenter whose view is a reflective proxy recording method names. The other is the
 * visibility presenter from LibraryPresenters, which publishes to a local EventBus. tapCoverAs
 * sets the current user through UserChangesPresenter, clicks the redirect button, then detaches
 * and removes everything. Each call builds all of this anew, so two users never share state.
 */
package library

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.events2.EventBus
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.mirazo.ScreenVisibilityChangeEvent
import app.model.User
import pl.wp.qualano.data.entity.UserType
import app.presenters.LibraryPresenters
import app.ui2.BaseInteractor
import app.visibility.ScreenVisibilityFactory
import common.TvInteractor
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.library.LibraryFragment
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView

/**
 * The library tab (LibraryFragment with LibraryPresenter and its screen tracker): the cover's
 * button opens the guest's link for a guest and the signed-in link otherwise; the tab's
 * visibility reaches the app's screen events under its tracked name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryTabTest {

    /**
     * Every interface call returns answer(method name) and ignores the arguments, so one lambda
     * handles all methods. A null answer for a method with a primitive return type makes the proxy
     * call throw.
     */
    private inline fun <reified T> proxy(noinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun tapCoverAs(user: User): Pair<List<String>, List<ScreenVisibilityChangeEvent>> {
        val links = mutableListOf<String>()
        val screenEvents = EventBus<ScreenVisibilityChangeEvent>()
        val shown = mutableListOf<ScreenVisibilityChangeEvent>()
        // Subscribed before the fragment exists, so the visibility event sent when the tab appears
        // is captured.
        screenEvents.events.subscribe { shown += it }
        val userChanges = UserChangesPresenter(
            proxy<UserChangesInteractor> { if (it == "getLocalUser") Single.just(user) else null }, proxy<UserChangesView> { null })
        // The observe* methods get a stream that never emits, so the user presenter has something
        // to subscribe to without receiving events.
        userChanges.attachView(proxy<MainScreenView> { if (it.startsWith("observe")) Observable.never<Any>() else null })
        val log = LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        val presenter = LibraryPresenters.combinePresenters(setOf(
            LibraryPresenter(object : BaseInteractor(), TvInteractor {}, proxy<LibraryView> { links += it; null }),
            LibraryPresenters.createLibraryPresenter(ScreenVisibilityFactory({ log }, { screenEvents }))))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LibraryFragment(presenter, SuperAppConfig(false))).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.redirectButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Detaching the user presenter and removing every fragment ends this run before a later
        // call builds the next one.
        userChanges.detachView(false)
        activity.supportFragmentManager.fragments.forEach { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        return links.filter { it.startsWith("open") } to shown
    }

    @Test
    fun theCoverOpensTheLinkOfTheUsersState() {
        val (guestLinks, screenEvents) = tapCoverAs(User())
        assertEquals(listOf("openSecondaryLink"), guestLinks)
        assertEquals(listOf("openPrimaryLink"), tapCoverAs(User(id = 7, login = "anna@example.org", type = UserType.PREMIUM)).first)
        // The guest run's first visibility event must be VISIBLE under the tracked name
        // "biblioteka".
        assertEquals(ScreenVisibilityChangeEvent(ScreenVisibilityEvent.VISIBLE, "biblioteka"), screenEvents.first())
    }
}
