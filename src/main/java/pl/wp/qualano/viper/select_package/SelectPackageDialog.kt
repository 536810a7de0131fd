/*
 * Shows a full-screen package-selection dialog with a premium tab and a freemium tab, and passes
 * user input to an injected presenter through Rx streams. Button clicks, tab changes and dialog
 * cancels go into PublishSubjects that the presenter reads through the observe methods. The
 * presenter drives the screen back through the show and hide methods. A timer end timestamp read
 * from the fragment arguments switches the freemium tab between a timer header and a price row.
 * onViewInflated wires up the attribute list, the button and the tab listener, so the view lookups
 * in the other methods depend on it having run.
 */
package pl.wp.qualano.viper.select_package

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import core.clicks
import core.dpToPixels
import core.findView
import core.hide
import core.isTablet
import core.show
import core.showErrorMessage
import core.showLongMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import item.PackageAttributeItem
import java.util.Locale
import javax.inject.Inject
import listing.ListItem
import app.model.PackageAttribute
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.qualano.data.entity.SelectPackageTab
import pl.wp.qualano.viper.select_package.adapter.PackageAttributeAdapter
import pl.wp.qualano.viper.select_package.adapter.PackageAttributeDiffCallback
import app.view2.Presenter
import app.dalvalio.SelectPackageView

class SelectPackageDialog : Hilt_SelectPackageDialog<SelectPackageView>(), SelectPackageView {

    @Inject
    lateinit var selectPackageDialogPresenter: Presenter<SelectPackageView>

    /**
     * Read from the arguments on first use and then cached. It is 0 when the arguments or the key
     * are absent, and the rest of the class treats 0 as no running timer.
     */
    private val timerEndTimestamp by lazy { readTimerEnd() }

    /**
     * Built when the fragment is constructed, before any view exists. setupAttributeList later
     * attaches it to the RecyclerView, and other methods reach it again through the list's
     * adapter.
     */
    private val packageAttributeAdapter = PackageAttributeAdapter(
            AsyncDifferConfig
                .Builder(PackageAttributeDiffCallback())
                .build(),
            sb.d_2<List<ListItem>>()
        )

    /**
     * PublishSubjects do not replay, so an event emitted before the presenter subscribes is lost.
     */
    private val cancelEvents: PublishSubject<Unit> = PublishSubject.create()
    private val tabSelections: PublishSubject<SelectPackageTab> = PublishSubject.create()
    private val buyClicks: PublishSubject<Unit> = PublishSubject.create()

    private fun readTimerEnd(): Long {
        return arguments?.getLong("TIMER_END_TIMESTAMP_PARAMS_EXTRA") ?: 0L
    }

    private fun setupAttributeList() {
        val attributeList = findView<RecyclerView>(R.id.viewSelectPackageAttributeList)
        attributeList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = packageAttributeAdapter
        }
    }

    // The amount is given in hundredths of the currency unit
    private fun formatPrice(totalAmount: Long): String {
        // Example: 12345 becomes 123.45, printed with two decimals as 123,45 because the Polish
        // locale uses a comma as the decimal separator.
        val price = totalAmount / 100.0
        return String.format(Locale("pl"), "%.2f", price)
    }

    override fun showProgress() {
        val detailsFab = findView<Button>(R.id.selectPackageButton)
        detailsFab.background = AppCompatResources.getDrawable(context, R.drawable.btn_select_package)
    }

    override fun hideProgress() {
        val progressEnd = findView<ProgressBar>(R.id.selectPackageLoading)
        hide(progressEnd)
    }

    override fun showContent() {
        val progress = findView<ProgressBar>(R.id.selectPackageLoading)
        hide(progress)
    }

    override fun hidePriceRow() {
        val priceContainer = findView<LinearLayout>(R.id.selectPackagePriceRow)
        hide(priceContainer)
    }

    override fun showError(error: Throwable) {
        showErrorMessage(error, context)
    }

    override fun showTimeLeft(leftTime: Long) {
        val timerContainer = findView<LinearLayout>(R.id.selectPackageFreemiumTabTimerRow)
        show(timerContainer)
        // Example: a leftTime of 3725000 gives 3725000 / 60000 = 62 minutes and 3725000 / 1000 %
        // 60 = 5 seconds, shown as 62 and 05.
        val timerTab = findView<TextView>(R.id.selectPackageFreemiumTabTimer)
        // leftTime is a duration in milliseconds; whole hours are folded into the minutes field.
        timerTab.text = context.getString(R.string.select_package_timer_tab_left_time,
                String.format(Locale.ROOT, "%02d", leftTime / 60000),
                String.format(Locale.ROOT, "%02d", leftTime / 1000 % 60))
    }

    override fun closeView() {
        dismiss()
    }

    override fun showBuyButton() {
        val detailsFab = findView<Button>(R.id.selectPackageButton)
        detailsFab.background = AppCompatResources.getDrawable(context, R.drawable.btn_select_package)
    }

    override fun hideTimer() {
        val detailsFab = findView<Button>(R.id.selectPackageButton)
        detailsFab.background = AppCompatResources.getDrawable(context, R.drawable.btn_select_package_grayed_out)
    }

    /**
     * Returns the stored end timestamp itself, not a difference from the current time.
     * updateFreemiumTab only compares it against 0.
     */
    override fun getRemainingTime(): Long = timerEndTimestamp

    override fun showPackageAttributes(packageAttributes: List<PackageAttribute>) {
        val attributeList = findView<RecyclerView>(R.id.viewSelectPackageAttributeList)
        // The cast holds because setupAttributeList installed packageAttributeAdapter, so this
        // must not run before onViewInflated. Each attribute is wrapped one-to-one in a
        // PackageAttributeItem before the list is passed to e.
        val attributeListAdapter = attributeList.adapter as PackageAttributeAdapter
        attributeListAdapter.e(packageAttributes.map { PackageAttributeItem(it) })
    }

    override fun getLayoutResId(): Int = R.layout.dialog_select_package

    override fun onViewInflated(view: View) {
        setupAttributeList()
        updateFreemiumTab()
        // Every click on the main button is forwarded into buyClicks, which observeDetailsClicks
        // exposes.
        findView<Button>(R.id.selectPackageButton).clicks().subscribe(buyClicks)
        findView<TabLayout>(R.id.dialogSelectPackageTabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Position 0 maps to PREMIUM and 1 to FREEMIUM, and each also relabels the
                        // main button. A null tab or any other position emits nothing and leaves
                        // the text unchanged.
                        when (tab?.position) {
                            0 -> {
                                tabSelections.onNext(SelectPackageTab.PREMIUM)
                                findView<Button>(R.id.selectPackageButton).text =
                                        getText(R.string.select_package_premium_button_text)
                            }
                            1 -> {
                                tabSelections.onNext(SelectPackageTab.FREEMIUM)
                                findView<Button>(R.id.selectPackageButton).text =
                                        getText(R.string.select_package_freemium_button_text)
                            }
                        }
                    }

                })
        context.apply {
            // On tablets the layout gets a 500 dp minimum width, the status bar is hidden with the
            // fullscreen UI flag, and the window wraps its width while filling the height.
            if (isTablet()) {
                findView<ConstraintLayout>(R.id.selectPackageLayout).apply {
                    minWidth = this@SelectPackageDialog.context.dpToPixels(500)
                }
                dialog?.window?.run {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }

    override fun showNoPackages() {
        context.showLongMessage(getString(R.string.select_package_timer_toast))
    }

    // With a timer running, the freemium tab shows the timer header instead of the price row
    fun updateFreemiumTab() {
        // A value of 0, which is the default when no timestamp argument was passed, selects the
        // plain freemium header and shows the price row.
        if (getRemainingTime() != 0L) {
            findView<TextView>(R.id.selectPackageFreemiumTabTitle).text =
                    getString(R.string.select_package_timer_tab_header)
            hide(findView<LinearLayout>(R.id.selectPackageFreemiumTabPriceRow))
        } else {
            findView<TextView>(R.id.selectPackageFreemiumTabTitle).text =
                    getString(R.string.select_package_freemium_tab_header)
            show(findView<LinearLayout>(R.id.selectPackageFreemiumTabPriceRow))
        }
    }

    override fun showPrice(price: Long) {
        // The price goes into the custom view of the first tab. If that tab, its custom view or
        // the price TextView is missing, the safe calls skip the update.
        findView<TabLayout>(R.id.dialogSelectPackageTabLayout)
                .getTabAt(0)?.customView?.findViewById<TextView>(R.id.selectPackagePremiumTabPrice)
                ?.text = formatPrice(price)
    }

    override fun observeCancelClicks(): Observable<Unit> = cancelEvents

    /**
     * Emits the attribute adapter's item clicks, not the main button's clicks. The list is looked
     * up on each call, so the view must already be inflated.
     */
    override fun observeBuyClicks(): Observable<Unit> =
            findView<RecyclerView>(R.id.viewSelectPackageAttributeList).adapter
                    .let { (it as PackageAttributeAdapter).itemClicks() }

    override fun observeDetailsClicks(): Observable<Unit> = buyClicks

    /**
     * startWith makes each subscriber receive PREMIUM before any tab event, so the presenter
     * starts from the first tab without waiting for a selection.
     */
    override fun observeTabSelection(): Observable<SelectPackageTab> = tabSelections.startWith(SelectPackageTab.PREMIUM)

    override fun onCancel(dialog: DialogInterface) {
        // Runs only when the dialog is cancelled, for example by a back press or an outside touch.
        // Dismissing through closeView does not reach here.
        cancelEvents.onNext(Unit)
    }

    override fun getPresenter(): Presenter<SelectPackageView> = selectPackageDialogPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the DialogFragment builds its dialog, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.WpPilot_FullScreenDialogTheme)
    }
}
