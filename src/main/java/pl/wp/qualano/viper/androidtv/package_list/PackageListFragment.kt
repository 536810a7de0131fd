/*
 * Shows channel packages in a one-column grid whose view logic lives in an injected presenter. The
 * presenter pushes data in through show, which hands the list to the package adapter. It reads
 * user input back through two streams: clicked package cards from getEvents, and visibility
 * changes driven by the back stack from getScreenVisibilityEvents. The visibility delegate is
 * attached in onCreate before the base setup runs. initViews configures the grid before installing
 * the adapter, so show works only after initViews has assigned it.
 */
package pl.wp.qualano.viper.androidtv.package_list

import adapter.PackageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import contract.PackageListView
import app.core.getColorCompat
import app.core.showErrorMessage
import pl.wp.qualano.util.ScreenVisibilityFromBackstackChangesDelegate
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.view2.Presenter
import app.packages.PackageCard
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.event.ScreenVisibilityEvent

class PackageListFragment : Hilt_PackageListFragment<PackageListView>(), PackageListView {

    @Inject
    lateinit var presenter: Presenter<PackageListView>

    @Inject
    lateinit var packageAdapter: PackageAdapter

    @Inject
    lateinit var screenVisibilityFromBackstackChangesDelegate: ScreenVisibilityFromBackstackChangesDelegate

    /**
     * A plain subject, so a click reaches only the subscribers present at that moment; nothing is
     * replayed to later ones.
     */
    private val eventSubject: PublishSubject<PackageCard> = PublishSubject.create()

    /**
     * Built on first request, so every call to getScreenVisibilityEvents returns the same
     * observable.
     */
    private val screenVisibilityObservable by lazy {
        screenVisibilityFromBackstackChangesDelegate.observeVisibility()
    }

    /**
     * The cast throws while the grid adapter is still null or of another type, as it is before
     * setupPackageRow runs.
     */
    open fun requirePackageAdapter(): PackageAdapter = super.getAdapter() as PackageAdapter

    override fun show(packages: List<ChannelPackage>) = requirePackageAdapter().show(packages)

    override fun getEvents(): Observable<PackageCard> = eventSubject
    override fun getScreenVisibilityEvents(): Observable<ScreenVisibilityEvent> = screenVisibilityObservable

    override fun onCreateTitleView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater!!.inflate(
            R.layout.view_atv_package_list_title,
            parent,
            false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        screenVisibilityFromBackstackChangesDelegate.attachTo(this)

        super.onCreate(savedInstanceState)
    }

    override fun initViews(view: View) {
        columnCount = 1
        isTitleHidden = true
        backgroundColor = requireContext()
            .getColorCompat(R.color.android_tv_categories_tab_background)
        activity?.window?.setBackgroundDrawableResource(R.drawable.background_tv)

        setupGrid()
        setupPackageRow()
    }

    override fun providePresenter(): Presenter<PackageListView> = presenter

    private fun setupPackageRow() {
        adapter = packageAdapter

        // Clicked package cards are emitted as view events
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is PackageCard) {
                eventSubject.onNext(item)
            }
        }
    }

    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

    companion object {
        fun create() = PackageListFragment()
    }
}
