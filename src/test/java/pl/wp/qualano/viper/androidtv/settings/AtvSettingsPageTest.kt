/*
 * Builds the TV settings page through appFragmentFactory on a Robolectric television activity. It
 * then checks the page's cards and user line, and follows its logout path. The user state comes
 * from a UserChangesPresenter whose interactor, view and main-screen view are interface proxies
 * made by answering; that presenter is built and attached before the page is instantiated. The
 * test advances the main looper until the page's adapter has rows and clicks the logout card. It
 * then checks which activity was started and which user type the presenter reports afterwards.
 */
package pl.wp.qualano.viper.androidtv.settings

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.leanback.widget.ListRow
import app.home.cards.SettingsCard
import app.model.User
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView
import testing.RxTrampoline
import testing.appFragmentFactory
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The TV browse screen's settings page, as the app's component builds it: a signed-in user's cards
 * and e-mail line, and its logout card signing the user out to the TV welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class AtvSettingsPageTest {

    /**
     * Makes a JDK dynamic proxy of interface T whose every method returns answer(returnType),
     * ignoring the method and its arguments. For example, a method returning Single gets whatever
     * the lambda maps Single::class.java to, and any type the lambda does not map gets null.
     */
    private inline fun <reified T> answering(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.returnType) } as T

    /**
     * Advances the main looper in 20 ms steps until done() holds or about 10 seconds of wall-clock
     * time pass. On timeout it returns quietly, so the assertions that follow are what fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    @get:Rule
    val rx = RxTrampoline()

    @Test
    fun aSignedInUserSeesTheAccountCardsAndTheLogoutCardLeadsToTheWelcomeScreen() {
        // The main screen's user: a signed-in freemium user; logging out succeeds on every server.
        val user = User(id = 7, login = "jan@example.com", token = "jan@example.com", type = UserType.FREEMIUM)
        // Any interactor method returning Single yields the signed-in user, and any returning
        // Completable completes at once, so both reading the user and logging out succeed.
        val userChanges = UserChangesPresenter(answering<UserChangesInteractor> {
            when (it) { Single::class.java -> Single.just(user); Completable::class.java -> Completable.complete(); else -> null }
        }, answering<UserChangesView> { if (it == Completable::class.java) Completable.complete() else null })
        // A never-emitting Observable keeps the main-screen view's streams open without ever
        // delivering an event.
        userChanges.attachView(answering<MainScreenView> { if (it == Observable::class.java) Observable.never<Any>() else null })

        // What QualanoApp sets up before any screen starts.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // The theme is applied to the activity before setup(), so it is already in place when the
        // activity creates its views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        val factory = appFragmentFactory(activity)
        // Created by class name through the app's fragment factory rather than by a constructor,
        // so the page receives its dependencies the way the app wires them.
        val page = factory.instantiate(javaClass.classLoader!!, AtvSettingsFragment::class.java.name) as AtvSettingsFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page fills its adapter after it is committed, so the cast on the next line only runs
        // once at least one row exists.
        idleUntil { page.adapter.size() > 0 }

        // Reads every item of the first row in order, casting each one to SettingsCard.
        val cards = (page.adapter.get(0) as ListRow).adapter.let { row -> (0 until row.size()).map { row.get(it) as SettingsCard } }
        assertEquals(listOf(SettingsCard.RefreshCard, SettingsCard.EditAdsAgreementsCard, SettingsCard.RemoveAccountCard,
            SettingsCard.Logout("jan@example.com")), cards)
        // The user line is the formatted info string followed by the user's login.
        assertEquals("Atv settings user info jan@example.com", activity.findViewById<TextView>(R.id.user_info).text)

        // Clicks the last card, the Logout one, through the page's own click listener, passing
        // null for both view holders.
        page.onItemViewClickedListener.onItemClicked(null, cards.last(), null, page.adapter.get(0) as ListRow)
        // Waits until Robolectric has recorded an activity start from the settings activity.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("pl.wp.qualano.viper.androidtv.welcome.WelcomeActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // After logout, the first item of the presenter's user stream is a guest.
        assertEquals(UserType.GUEST, userChanges.userChangesStream().blockingFirst().type)
        userChanges.detachView(false)
    }
}
