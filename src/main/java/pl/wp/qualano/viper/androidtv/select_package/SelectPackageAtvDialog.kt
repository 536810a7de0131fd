/*
 * A full-screen Android TV dialog that acts as the SelectPackageView driven by an injected
 * presenter. The presenter pushes state into it through the show and hide methods, which change
 * the freemium and premium panels, the loading bar and the attribute list. User input flows back
 * as observables: cancels from onCancel, tab changes from button focus, and clicks on either
 * button. onViewInflated wires the list and these event streams. The freemium panel's look depends
 * on the timer timestamp passed in the arguments.
 */
package pl.wp.qualano.viper.androidtv.select_package

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attributes.PackageAttributeAdapter
import attributes.PackageAttributeDiffCallback
import bindings.focusChanges
import dagger.hilt.android.AndroidEntryPoint
import delegates.SubjectHolder
import extensions.clicks
import extensions.findFragmentView
import extensions.hide
import extensions.show
import extensions.showErrorMessage
import extensions.showLongMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import items.PackageAttributeItem
import java.util.Locale
import javax.inject.Inject
import app.model.PackageAttribute
import app.view2.Presenter
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.qualano.data.entity.SelectPackageTab
import reactive.mergePair
import app.dalvalio.SelectPackageView

@AndroidEntryPoint
class SelectPackageAtvDialog : SelectPackageDialog<SelectPackageView>(), SelectPackageView {

    /**
     * Read once from the fragment arguments. Missing arguments or a missing key both give 0, which
     * updateFreemiumView treats as no timer.
     */
    private val timerEnd: Long by lazy {
        arguments?.getLong("TIMER_END_TIMESTAMP_PARAMS_EXTRA") ?: 0
    }

    @Inject
    lateinit var selectPackageDialogPresenter: Presenter<SelectPackageView>

    /**
     * Exposes the Hilt-injected presenter as the presenter this dialog requires, so it can be read
     * only after injection.
     */
    override val presenter: Presenter<SelectPackageView>
        get() = selectPackageDialogPresenter

    override fun getLayoutResId() = R.layout.dialog_atv_select_package

    override fun getRemainingTime() = timerEnd

    /**
     * Built together with the dialog and attached to the list in setupAttributeList. Later calls
     * reach it back through the RecyclerView.
     */
    private val adapter = PackageAttributeAdapter(AsyncDifferConfig.Builder(PackageAttributeDiffCallback()).build(), SubjectHolder())

    /**
     * Publish subjects pass events only to current subscribers, so events emitted before the
     * presenter subscribes are lost.
     */
    private val cancelSubject = PublishSubject.create<Unit>()
    private val tabSubject = PublishSubject.create<SelectPackageTab>()
    private val buyClicks = PublishSubject.create<Unit>()

    private fun setupAttributeList() {
        with(findFragmentView<RecyclerView>(R.id.selectPackageAttributeList)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectPackageAtvDialog.adapter
        }
    }

    override fun showProgress() {
        findFragmentView<Button>(R.id.selectPackageFreemiumButton).background =
                AppCompatResources.getDrawable(context, R.drawable.btn_red)
    }

    override fun showContent() {
        findFragmentView<ProgressBar>(R.id.selectPackageLoading).hide()
    }

    override fun showNoPackages() {
        context.showLongMessage(getString(R.string.atv_select_package_timer_toast))
    }

    override fun showError(error: Throwable) {
        showErrorMessage(error, context)
    }

    /**
     * Casts the RecyclerView's adapter, so onViewInflated must already have attached it; with no
     * adapter set, the cast throws.
     */
    override fun showPackageAttributes(packageAttributes: List<PackageAttribute>) {
        (findFragmentView<RecyclerView>(R.id.selectPackageAttributeList).adapter as PackageAttributeAdapter)
            .setItems(packageAttributes.map { PackageAttributeItem(it) })
    }

    override fun observeAttributeClicks(): Observable<Unit> =
            (findFragmentView<RecyclerView>(R.id.selectPackageAttributeList).adapter as PackageAttributeAdapter)
                    .observeClicks()

    /**
     * Shows the timer row and writes the duration into it. For example, 3,725,000 ms gives 62
     * minutes and 05 seconds. %02d only pads, so minutes above 99 take three digits.
     */
    override fun showTimeLeft(leftTime: Long) {
        findFragmentView<LinearLayout>(R.id.selectPackageFreemiumViewTimerRow).show()
        // leftTime is a duration in milliseconds; whole hours are folded into the minutes field.
        findFragmentView<TextView>(R.id.selectPackageFreemiumViewTimer).text = context.getString(
            R.string.atv_select_package_timer_view_left_time,
            String.format(Locale.ROOT, "%02d", leftTime / 60000),
            String.format(Locale.ROOT, "%02d", leftTime / 1000 % 60))
    }

    override fun hideProgress() {
        findFragmentView<ProgressBar>(R.id.selectPackageLoading).hide()
    }

    override fun hideTimer() {
        findFragmentView<Button>(R.id.selectPackageFreemiumButton).background =
                AppCompatResources.getDrawable(context, R.drawable.btn_select_package_grayed_out)
    }

    override fun showPrice(price: Long) {
        findFragmentView<TextView>(R.id.selectPackagePremiumViewPrice).text = formatPrice(price)
    }

    override fun showBuyButton() {
        findFragmentView<Button>(R.id.selectPackageFreemiumButton).background =
                AppCompatResources.getDrawable(context, R.drawable.btn_red)
    }

    override fun showError() {
        findFragmentView<LinearLayout>(R.id.selectPackagePremiumViewPriceRow).hide()
    }

    override fun closeView() {
        dismiss()
    }

    /**
     * Each new subscriber first receives PREMIUM, before any selection driven by focus.
     */
    override fun observeTabSelection(): Observable<SelectPackageTab> =
            tabSubject.startWith(SelectPackageTab.PREMIUM)

    /**
     * Carries clicks from both the freemium and the premium button, merged in onViewInflated. The
     * event does not say which button was clicked.
     */
    override fun observeDetailsClicks(): Observable<Unit> = buyClicks

    /**
     * Sets up the list first, because the presenter's adapter calls depend on it. Then it fills
     * the freemium panel and forwards the button events into the subjects.
     */
    override fun onViewInflated(view: View) {
        setupAttributeList()
        updateFreemiumView()
        // A focused button selects its tab
        mergePair(
                with(findFragmentView<Button>(R.id.selectPackageFreemiumButton)) {
                    // Only focus gains are kept, and each is mapped to the tab of the focused
                    // button. Focus losses are dropped.
                    focusChanges()
                            .filter { it }
                            .map { SelectPackageTab.FREEMIUM }
                },
                with(findFragmentView<Button>(R.id.selectPackagePremiumButton)) {
                    focusChanges()
                            .filter { it }
                            .map { SelectPackageTab.PREMIUM }
                }).subscribe(tabSubject)
        mergePair(findFragmentView<Button>(R.id.selectPackageFreemiumButton).clicks(),
                findFragmentView<Button>(R.id.selectPackagePremiumButton).clicks()).subscribe(buyClicks)
    }

    override fun observeCancelClicks(): Observable<Unit> = cancelSubject

    /**
     * Runs when the dialog is cancelled, for example by a back press. A dismiss through closeView
     * does not emit here.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelSubject.onNext(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate so it is already in place when the dialog itself is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.WpPilot_FullScreenDialogTheme)
    }

    /**
     * The amount is in hundredths: 1999 becomes 19.99 and, under the Polish locale, is written as
     * 19,99 with exactly two decimals.
     */
    fun formatPrice(totalAmount: Long): String {
        val amount = totalAmount / 100.0
        return String.format(Locale("pl"), "%.2f", amount)
    }

    /**
     * Any nonzero timer timestamp shows the timer header and hides the price row. A value of 0
     * shows the freemium header and the price row.
     */
    fun updateFreemiumView() {
        if (getRemainingTime() != 0L) {
            findFragmentView<TextView>(R.id.selectPackageFreemiumViewTitle).text = getString(R.string.atv_select_package_timer_view_header)
            findFragmentView<LinearLayout>(R.id.selectPackageFreemiumViewPriceRow).hide()
        } else {
            findFragmentView<TextView>(R.id.selectPackageFreemiumViewTitle).text = getString(R.string.atv_select_package_freemium_view_header)
            findFragmentView<LinearLayout>(R.id.selectPackageFreemiumViewPriceRow).show()
        }
    }
}
