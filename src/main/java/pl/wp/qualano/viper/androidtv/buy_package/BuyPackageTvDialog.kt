/*
 * Shows an Android TV dialog offering a package purchase, and serves as the view driven by an
 * injected presenter. When the view is created, it reads the package id and name from the fragment
 * arguments. It pushes them into BehaviorSubjects, which replay the latest value to the presenter
 * whenever it subscribes. The presenter then calls back to fill in the title, the URL text and a
 * QR code for a UTM-tagged offer URL, or to show errors. It can also close the dialog when the
 * throttled OK clicks arrive.
 */
package pl.wp.qualano.viper.androidtv.buy_package

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.buypackage.BuyPackageView
import app.core.ScreenVisibilityObserver
import app.core.findViewInFragment
import app.core.hide
import app.core.isFireTv
import app.core.showErrorMessage
import app.core.throttleClicks
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.qrcode.QrCodeRenderer
import app.utils.UtmUrlBuilder

@AndroidEntryPoint
class BuyPackageTvDialog : Hilt_BuyPackageTvDialog<BuyPackageView>(), BuyPackageView {

    @Inject
    lateinit var buyPackageTvPresenter: Presenter<BuyPackageView>

    @Inject
    lateinit var qrCodeGenerator: QrCodeRenderer

    @Inject
    lateinit var urlUtmInjector: UtmUrlBuilder

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    private val packageIdSubject = BehaviorSubject.create<Int>()
    override fun observePackageId() = packageIdSubject

    private val packageNameSubject = BehaviorSubject.create<String>()
    override fun observePackageName() = packageNameSubject

    override val presenter: Presenter<BuyPackageView>
        get() = buyPackageTvPresenter

    override fun getLayoutResId() = R.layout.dialog_atv_buy_premium

    override fun selectPackage(packageId: Int) {
        // The package id is formatted into a string resource, so the visible URL comes from
        // resources rather than the URL used for the QR code.
        findViewInFragment<TextView>(R.id.urlText).text = getString(R.string.atv_dialog_buy_package_url, packageId)
    }

    override fun observeCloseRequests() = findViewInFragment<Button>(R.id.okButton).throttleClicks()

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun showPackage(packageId: Int) {
        // The package id goes into the URL path, and UtmUrlBuilder adds the tracking parameters
        // before the QR code is rendered.
        val url = urlUtmInjector.appendUtmParams("https://tv-service.example/oferta/atv/$packageId", "oferta_atv")
        // The QR code is rendered as a square bitmap of SIZE pixels on each side.
        val qrBitmap = qrCodeGenerator.renderQrCode(url, SIZE, SIZE)
        findViewInFragment<ImageView>(R.id.qrImage).setImageBitmap(qrBitmap)
    }

    override fun setPackageName(name: String) {
        findViewInFragment<TextView>(R.id.packageTitleText).text = name
    }

    override fun close() {
        dismiss()
    }

    // The QR code is not shown on Fire TV devices.
    private fun updateQrVisibility() {
        val isFireTv = requireContext().isFireTv()
        if (isFireTv) {
            findViewInFragment<LinearLayout>(R.id.qrLayout).hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt yields an Int even when the key is missing, so an id is emitted whenever
        // arguments exist. A missing name is not emitted, because getString returns null for it.
        arguments?.getInt("package_id_key")?.also {
            packageIdSubject.onNext(it)
        }

        arguments?.getString("package_name_key")?.also {
            packageNameSubject.onNext(it)
        }

        updateQrVisibility()
    }

    companion object {
        private const val SIZE = 512
    }
}
