package pl.wp.qualano.viper.buy_package_details

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import packagedetails.BuyPackageDetailsNavigator
import pl.qualano.R
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView
import stubs.server.StandInServer
import testing.ComponentApp
import java.lang.reflect.Proxy

/**
 * A package's details as the package list opens them (BuyPackageDetailsNavigator), injected by
 * DaggerAppComponent, over the stand-in server's package and its features, for a guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class BuyPackageDetailsScreenTest {

    private inline fun <reified T> answering(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.returnType) } as T

    // The main screen's user, which the details read.
    private val userChanges = UserChangesPresenter(answering<UserChangesInteractor> {
        when (it) { Single::class.java -> Single.just(User()); Completable::class.java -> Completable.complete(); else -> null }
    }, answering<UserChangesView> { null })

    @After
    fun tearDown() = userChanges.detachView(false)

    private fun RecyclerView.textAt(position: Int, id: Int): String? =
        findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun `a package opened from the list shows the server's name, description and features`() {
        StandInServer.start()
        userChanges.attachView(answering<MainScreenView> { if (it == Observable::class.java) Observable.never<Any>() else null })
        val list = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        BuyPackageDetailsNavigator().open(list, 2)
        val details = Robolectric.buildActivity(BuyPackageDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        val sections = details.findViewById<RecyclerView>(R.id.detailsRecyclerView)
        idleUntil { sections.textAt(0, R.id.packageText) != null && sections.textAt(2, R.id.descriptionText) != null }
        assertEquals("Sport", sections.textAt(0, R.id.packageText))
        assertEquals("All sport", sections.textAt(2, R.id.descriptionText))
        val features = sections.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.featuresRecyclerView)
        idleUntil { features.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Sport channels", (features.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
    }
}
