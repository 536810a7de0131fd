/*
 * Shows a blocking agreements screen as a list of title, description, footer and account items
 * held by the injected adapter. The injected presenter drives it through the BlockadeView methods.
 * showUser stores the login and patches the account row in place. showError and hideLoading
 * replace the whole list, and each rebuilds it with the saved accountId. The adapter's first,
 * second and third click streams are exposed as logout, buy-package and refresh events, and back
 * presses are pushed into the subject that observeFinish returns.
 */
package pl.wp.qualano.viper.agreements_blockade

import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PackageListAdapter
import app.blockade.BlockadeView
import app.core.runIfSdkAtLeast
import app.core.findFirstWithIndex
import app.core.loadBackground
import app.core.showErrorMessage
import app.insets.PaddingInsets
import app.model.User
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsAccountItem
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsDescriptionItem
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsFooterItem
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsTitleItem

@AndroidEntryPoint
class AgreementsBlockadeActivity : Hilt_AgreementsBlockadeActivity<@JvmSuppressWildcards BlockadeView>(), BlockadeView {

    override val logContext = ScreenStatistic("gdprBlockade")

    @Inject
    lateinit var agreementsPresenter: Presenter<@JvmSuppressWildcards BlockadeView>

    override val presenterProvider: Presenter<BlockadeView>
        get() = agreementsPresenter

    @Inject
    lateinit var adapter: PackageListAdapter

    /**
     * Emits once per back press, and observeFinish returns this same instance, so onBackPressed
     * and its subscribers share one stream.
     */
    private val backPressSubject = PublishSubject.create<Unit>()

    /**
     * Last login passed to showUser; it stays null until then, so any list built earlier gets an
     * account item created with null.
     */
    var accountId: String? = null

    override fun onBackPressed() {
        // super is not called, so the screen is not closed here; closing depends on whatever
        // subscribes to observeFinish.
        observeFinish().onNext(Unit)
    }

    override fun getLayoutId() = R.layout.activity_agreements_blockade

    override fun setupViews() {
        loadBackground(this, findViewById<ImageView>(R.id.background))
        setupRecyclerView()
    }

    override fun showError() {
        // Replaces the list with four rows, adding the description and footer rows that the
        // initial list and hideLoading leave out.
        val items = listOf(
            AgreementsTitleItem(),
            AgreementsDescriptionItem(),
            AgreementsFooterItem(),
            AgreementsAccountItem(accountId)
        )

        adapter.submitList(items)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun observeLogoutClicks(): Observable<Any> {
        return adapter.observeFirstClicks()
    }

    override fun observeBuyPackageClicks(): Observable<Any> {
        return adapter.observeSecondClicks()
    }

    override fun observeRefresh(): Observable<Any> {
        return adapter.observeThirdClicks()
    }

    override fun showUser(user: User) {
        this.accountId = user.login

        // The existing account item is mutated in place, so its row is refreshed explicitly by
        // position; if the list has no account item, only accountId changes.
        adapter.sourceItems.findFirstWithIndex { it is AgreementsAccountItem }?.let {
            val item = it.first as AgreementsAccountItem
            val index = it.second
            item.setLogin(user.login)
            adapter.notifyItemChanged(index)
        }
    }

    override fun hideLoading() {
        val items = listOf(
            AgreementsTitleItem(),
            AgreementsAccountItem(accountId)
        )

        adapter.submitList(items)
    }

    override fun observeFinish(): PublishSubject<Unit> {
        return backPressSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 35 the window draws edge to edge, so the list takes its top padding from the
        // window insets.
        runIfSdkAtLeast(35) {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            findViewById<RecyclerView>(R.id.agreementsRecyclerView).also { view ->
                PaddingInsets.attachTopPadding(view)
            }
        }
    }

    //region setupRecyclerView

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.agreementsRecyclerView).also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }

        // The initial list holds only the title and account rows, and the account row uses
        // accountId as it stands at setup time.
        val items = listOf(
            AgreementsTitleItem(),
            AgreementsAccountItem(accountId)
        )

        adapter.submitList(items)
    }

    //endregion
}
