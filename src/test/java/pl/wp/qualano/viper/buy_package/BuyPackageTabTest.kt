/*
 * Builds the buy-package fragment by hand from Retrofit repositories on the primary Retrofit
 * instance, served by the server that StandInServer starts, together with an ItemAdapter. It shows
 * the fragment in a plain FragmentActivity for a guest user. A UserChangesPresenter and a
 * PlayerPresenter play the main screen's part. The player's view is a proxy that records the name
 * of every method called on it, so the test can see what the tab asked the player to do. Once the
 * list shows two cells, the test checks their names and prices, the last player call and the
 * view's background color, then detaches both presenters.
 */
package pl.wp.qualano.viper.buy_package

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageLoader
import app.model.User
import app.web.ExternalUrlLauncher
import app.web.WebActivityStarter
import buypackage.BuyPackageInteractorImpl
import buypackage.BuyPackageRouter
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.RetrofitPackageFeaturesRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeatureModelToPackageFeatureMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeaturesModelToPackageFeaturesMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageLabelModelToPackageLabelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature.GoogleChannelPackageFeaturesRetrofitSpecification
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import playlist.adapter.ItemAdapter
import list.diff.ItemDiffCallback
import stubs.server.StandInServer
import java.lang.reflect.Proxy

/**
 * The buy-package tab as DaggerAppComponent builds it, over the stand-in server, for a guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyPackageTabTest {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the server is
     * started before the fields below build Retrofit.
     */
    init {
        StandInServer.start()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One Retrofit instance, shared by the packages repository and the features repository.
     */
    private val primary = NetworkRetrofitModule().providesNginxRetrofitPrimary(OkHttpClient())

    /**
     * Proxy of interface T that answers every method with answer(method.returnType) and ignores
     * the arguments.
     */
    private inline fun <reified T> answering(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.returnType) } as T

    /**
     * Advances the main looper in 20 ms steps and also sleeps 5 ms per step, giving real time to
     * other threads between advances. It gives up after about 10 seconds without failing.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun `the tab releases the player and lists the server's packages with their prices`() {
        // The main screen's user: a guest.
        val userChanges = UserChangesPresenter(answering<UserChangesInteractor> {
            // A default User() answers any Single and any Completable completes at once, so the
            // screen sees a guest.
            when (it) { Single::class.java -> Single.just(User()); Completable::class.java -> Completable.complete(); else -> null }
        }, answering<UserChangesView> { null })
        // A never-emitting Observable keeps the main-screen view's streams open without events.
        userChanges.attachView(answering<MainScreenView> { if (it == Observable::class.java) Observable.never<Any>() else null })
        // The main screen's player, which the tab releases when it opens.
        val playerCalls = mutableListOf<String>()
        // All six dependencies are proxies that answer null to every method.
        val player = PlayerPresenter(answering { null }, answering { null }, answering { null }, answering { null }, answering { null }, answering { null })
        // The view proxy appends each called method's name to playerCalls, returning a
        // never-emitting Observable where one is expected and null otherwise.
        player.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, _ ->
            playerCalls += method.name; if (method.returnType == Observable::class.java) Observable.never<Any>() else null } as PlayerControl)

        val interactor = BuyPackageInteractorImpl(
            RetrofitEldaLiaRepository(primary, ChannelPackageModelToChannelPackageMapper(PaymentPlanModelToPaymentPlanMapper(),
                ChannelPreviewModelToChannelPreviewMapper())),
            AllStripeEldaLiaRetrofitSpecification(),
            RetrofitPackageFeaturesRepository(primary, PackageFeaturesModelToPackageFeaturesMapper(PackageFeatureModelToPackageFeatureMapper(),
                PackageLabelModelToPackageLabelMapper())),
            GoogleChannelPackageFeaturesRetrofitSpecification())
        // ItemAdapter diffs its items with ItemDiffCallback and loads images through Glide on the
        // application context.
        val adapter = ItemAdapter(AsyncDifferConfig.Builder(ItemDiffCallback()).build(), AdapterDelegatesManager(),
            GlideImageLoader(Glide.with(context)))
        // The router's first argument ignores both of its parameters; external links go through
        // ExternalUrlLauncher.
        val fragment = BuyPackageFragment(BuyPackagePresenter(interactor, BuyPackageRouter({ _, _ -> }, ExternalUrlLauncher(WebActivityStarter()))), adapter)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A holder at position 1 only exists once at least two packages have been bound into the
        // list.
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        val cells = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Basic", "Sport"), cells.map { it.findViewById<TextView>(R.id.packageName).text.toString() })
        // Only the first run of digits in each price text is compared; for example, a text such as
        // "19.99" yields "19".
        assertEquals(listOf("19", "29"), cells.map { Regex("\\d+").find(it.findViewById<TextView>(R.id.packagePrice).text)!!.value })
        // Only the last call is checked, so other calls made on the player view before
        // releasePlayer do not affect the result.
        assertEquals("releasePlayer", playerCalls.last())
        // Pushed over the main screen, the list draws the theme's background under its texts.
        assertEquals(activity.getColor(R.color.leanback_background), (fragment.requireView().background as ColorDrawable).color)
        // Detaches the presenters attached at the start, the player first.
        player.detachView(false)
        userChanges.detachView(false)
    }
}
