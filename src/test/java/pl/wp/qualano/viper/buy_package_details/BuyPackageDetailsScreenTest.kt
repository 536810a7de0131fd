/*
 * Drives the package details screen end to end under Robolectric. Each screen test starts the test
 * server and DBFlow, then attaches a UserChangesPresenter whose interactor and view are reflection
 * proxies. It opens the details the way the list does and polls the main looper until the
 * sections, which load asynchronously, appear. The user that the interactor proxy serves is a
 * mutable field, so tests that sign in replace it before opening the screen. One test binds a plan
 * cell directly, with no screen, and tearDown destroys every opened screen, detaches the presenter
 * and shuts DBFlow down.
 */
package pl.wp.qualano.viper.buy_package_details

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.subjects.PublishSubject
import org.joda.money.Money
import org.joda.time.Period
import plan.BundlePlans
import plans.models.PlanCellModel
import plans.viewholders.PlanViewHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import android.widget.Button
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import com.android.billingclient.api.StandInBillingClient
import testing.PilotSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import packagedetails.BuyPackageDetailsNavigator
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.qualano.R
import pl.wp.qualano.widget.dialog.GenericDialog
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

    /**
     * Builds a dynamic proxy of interface T. Every call, whatever its name or arguments, returns
     * answer applied to the method's declared return type, so a single lambda can answer a whole
     * interface by type.
     */
    private inline fun <reified T> answering(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.returnType) } as T

    private var user = User()

    // The main screen's user, which the details read.
    private val userChanges = UserChangesPresenter(answering<UserChangesInteractor> {
        // Any method that returns a Single yields the current user and any Completable completes
        // at once. Every other method gets null.
        when (it) { Single::class.java -> Single.just(user); Completable::class.java -> Completable.complete(); else -> null }
    }, answering<UserChangesView> { null })

    /**
     * Holds the controllers of the detail screens opened by openDetails, so tearDown can destroy
     * each one.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // Destroys each opened details activity, so none of them outlives the test.
        screens.forEach { it.destroy() }
        userChanges.detachView(false)
        // Pairs with the FlowManager.init in openDetails, so each test initialises DBFlow afresh.
        FlowManager.destroy()
        // The process lifecycle is JVM-wide: a started one would show later tests' queued dialogs.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /**
     * The order matters here: the server and DBFlow must be up before the presenter and screen
     * start loading. A bare AppCompatActivity plays the list that launches the details, and the
     * details are built from the intent the navigator actually started. The returned sections fill
     * in later, so callers wait with idleUntil.
     */
    private fun openDetails(packageId: Int): RecyclerView {
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // The main view proxy answers every Observable-returning method with an Observable that
        // never emits, and everything else with null.
        userChanges.attachView(answering<MainScreenView> { if (it == Observable::class.java) Observable.never<Any>() else null })
        val list = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        BuyPackageDetailsNavigator().open(list, packageId)
        // Building the activity from the captured intent gives the details screen exactly the
        // extras, such as the package id, that BuyPackageDetailsNavigator put in it.
        val details = Robolectric.buildActivity(BuyPackageDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        screens += details
        return details.get().findViewById(R.id.detailsRecyclerView)
    }

    /**
     * Returns null while the row at that adapter position is not laid out yet or lacks the view,
     * which is why callers use it inside idleUntil conditions.
     */
    private fun RecyclerView.textAt(position: Int, id: Int): String? =
        findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Polls for up to 10 seconds of wall-clock time. Each round advances the main looper by 20 ms
     * of scheduler time and sleeps 5 ms so background threads can deliver. It never fails on
     * timeout; the assertions that follow report a condition that never held.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun `a package opened from the list shows the server's name, description and features, and offers to buy it`() {
        val sections = openDetails(2)
        // Waits for both the header at position 0 and the description at position 2, since
        // sections can fill in separately.
        idleUntil { !sections.textAt(0, R.id.packageText).isNullOrEmpty() && !sections.textAt(2, R.id.descriptionText).isNullOrEmpty() }
        assertEquals("Sport", sections.textAt(0, R.id.packageText))
        assertEquals("All sport", sections.textAt(2, R.id.descriptionText))
        // Not the guest's package: the sheet offers to buy it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.buy_package_details_bottom_sheet_buy_package),
            sections.rootView.findViewById<Button>(R.id.bottomSheetButton).text.toString())
        val features = sections.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.featuresRecyclerView)
        idleUntil { features.findViewHolderForAdapterPosition(0) != null }
        // A feature row's item view is itself the TextView.
        assertEquals("Sport channels", (features.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
    }

    @Test
    fun `a plan's button starts Google Play's purchase flow for the plan's product, which, cancelled, leaves the screen as it was and gains nothing`() {
        val session = PilotSession(RuntimeEnvironment.getApplication())
        session.signIn("piotr@example.com", "secret4")
        // The interactor proxy serves this user once the screen's presenter asks for it.
        user = session.user()
        // Opened before the user is stored below, because DBFlow is only initialised inside
        // openDetails.
        val sections = openDetails(1)
        // The signed-in user as the app keeps it.
        DBFlowUserRepository(UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()))
            .add(user).blockingAwait()

        // Waits until section 4's nested plans list has laid out its first plan.
        idleUntil { sections.findViewHolderForAdapterPosition(4)?.itemView?.findViewById<RecyclerView>(R.id.plansRecyclerView)
            ?.findViewHolderForAdapterPosition(0) != null }
        val plan = sections.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<RecyclerView>(R.id.plansRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView
        // Records how many purchase flows exist before the click, so drop(flows) below compares
        // only the flows this click started.
        val flows = StandInBillingClient.flows().size
        plan.findViewById<Button>(R.id.planActionButton).performClick()
        idleUntil { StandInBillingClient.flows().size > flows }
        // Drains the main looper once more so the flow's cancelled result is handled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The store's product for Basic's plan (the catalogue's google_id); the user cancels and the app shows no error.
        assertEquals(listOf("basic_monthly"), StandInBillingClient.flows().drop(flows))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // The session's own view of the user still lists no subscribed package ids.
        assertEquals(emptyList<Int>(), session.user().subscriptions.map { it.packageId })
    }

    @Test
    fun `a plan cell reused for an already used trial shows no button or price of the subscription it showed before`() {
        val app = RuntimeEnvironment.getApplication()
        // The cell is inflated without attaching it to the FrameLayout parent. The two subjects
        // are passed straight to the view holder's constructor.
        val cell = PlanViewHolder(LayoutInflater.from(app).inflate(R.layout.viewholder_payment_plan, FrameLayout(app), false),
            PublishSubject.create(), PublishSubject.create())
        val price = Money.parse("PLN 29.99")
        // Binds, unbinds and rebinds the same cell as the recycler would. Both views must end GONE
        // after the TryAndBuyUsed binding, whatever the Subscription binding left on them.
        cell.bind(PlanCellModel(BundlePlans.Subscription(1, null, Period.months(1), price, false, false)))
        cell.unbind()
        cell.bind(PlanCellModel(BundlePlans.TryAndBuyUsed(2, Period.days(7), price, null, false)))

        assertEquals(View.GONE, cell.itemView.findViewById<Button>(R.id.planActionButton).visibility)
        assertEquals(View.GONE, cell.itemView.findViewById<TextView>(R.id.packagePrice).visibility)
    }

    @Test
    fun `a subscriber managing a card subscription is asked before the web opens`() {
        val session = PilotSession(RuntimeEnvironment.getApplication())
        session.signIn("anna@example.com", "secret1")
        user = session.user()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        val sections = openDetails(1)
        // The controller that openDetails just appended is the last one in screens.
        val details = screens.last().get() as BuyPackageDetailsActivity
        // findViewById on the sections list searches its rows. isShown needs the button and all
        // its ancestors visible, not just the button.
        idleUntil { sections.findViewById<Button>(R.id.manageSubscriptionButton)?.isShown == true }

        sections.findViewById<Button>(R.id.manageSubscriptionButton).performClick()
        idleUntil { details.supportFragmentManager.fragments.any { it is GenericDialog } }

        // Asserted again after idleUntil because idleUntil returns silently on timeout.
        assertTrue(details.supportFragmentManager.fragments.any { it is GenericDialog })
    }
}
