/*
 * Lets the user review and change two agreement checkboxes, and exposes save, close and
 * privacy-policy clicks to the injected presenter through AgreementsView. The presenter reads the
 * boxes with getAgreements and fills them with setAgreements. It also calls showLoading and
 * hideLoading, which disable or enable the boxes and the save button and swap the save label for a
 * progress bar. The header shows either a counted text from setChannelsAmount or a fixed text from
 * showEmptyState. privacyClicks is assigned in setupViews, so observePrivacyPolicyClicks must not
 * be called before setupViews.
 */
package pl.wp.qualano.viper.agreements_edition

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.WindowCompat
import app.agreements.AgreementsView
import app.core.runIfSdkAtLeast
import app.core.clicks
import app.core.hide
import app.core.convertSubstringToLink
import app.core.loadBackground
import app.core.setFont
import app.core.show
import app.core.showErrorMessage
import app.insets.BottomMarginInsets
import app.insets.PaddingInsets
import app.model.Agreements
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import logger.event.ScreenStatistic
import pl.qualano.R

@AndroidEntryPoint
class AgreementsEditionActivity : Hilt_AgreementsEditionActivity<@JvmSuppressWildcards AgreementsView>(), AgreementsView {

    override val logContext = ScreenStatistic("gdprSettings")

    @Inject
    lateinit var agreementsEditionPresenter: Presenter<@JvmSuppressWildcards AgreementsView>

    override val presenterProvider: Presenter<AgreementsView>
        get() = agreementsEditionPresenter

    /**
     * Clicks on the linked part of the privacy text; being lateinit, reading it before setupViews
     * throws UninitializedPropertyAccessException.
     */
    lateinit var privacyClicks: Observable<Unit>

    override fun observePrivacyPolicyClicks() = privacyClicks

    override fun getLayoutId() = R.layout.activity_agreements_edition

    override fun setupViews() {
        findViewById<TextView>(R.id.tvPrivacyPolicy).also {
            val string = resources.getString(R.string.agreements_privacy_hyperlink)
            // Turns the part of the text that matches the hyperlink string into a link and keeps
            // that link's click stream.
            privacyClicks = it.convertSubstringToLink(string).clicks
        }

        loadBackground(this, findViewById<ImageView>(R.id.background))
    }

    /**
     * Looks the button up again on every call, so each call builds its click stream from the view
     * currently in the layout.
     */
    override fun observeSaveClicks(): Observable<Unit> {
        return findViewById<FrameLayout>(R.id.btnSave).clicks()
    }

    override fun getAgreements(): Agreements {
        // Reads both checkbox states at call time, so the result reflects what the user has
        // ticked, not what setAgreements last set.
        val rodoAgreement = findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isChecked
        val mailingAgreement = findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isChecked

        return Agreements(rodoAgreement, mailingAgreement)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun observeCloseClicks(): Observable<Unit> {
        return findViewById<Button>(R.id.btnClose).clicks()
    }

    override fun showEmptyState() {
        findViewById<TextView>(R.id.agreementsHeader).also {
            it.text = it.context.getString(R.string.agreements_uncountable_header)
            it.show()
        }
    }

    override fun setAgreements(agreements: Agreements) {
        findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).also {
            // Applies the font each time values are set, then copies the rodo and mailing flags
            // into the two boxes.
            it.setFont(R.font.baloo_medium)
            it.isChecked = agreements.rodo
        }

        findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).also {
            it.setFont(R.font.baloo_medium)
            it.isChecked = agreements.mailing
        }
    }

    override fun showLoading() {
        // Blocks input while a request runs: both boxes and the save button are disabled, and the
        // save label gives way to the progress bar; hideLoading reverses each of these steps.
        findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isEnabled = false
        findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isEnabled = false
        findViewById<FrameLayout>(R.id.btnSave).isEnabled = false
        findViewById<TextView>(R.id.btnSaveText).hide()
        findViewById<ProgressBar>(R.id.loadingView).show()
    }

    override fun hideLoading() {
        findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isEnabled = true
        findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isEnabled = true
        findViewById<FrameLayout>(R.id.btnSave).isEnabled = true
        findViewById<TextView>(R.id.btnSaveText).show()
        findViewById<ProgressBar>(R.id.loadingView).hide()
    }

    override fun setChannelsAmount(channelsAmount: Int) {
        findViewById<TextView>(R.id.agreementsHeader).also {
            // Puts the count into the header's format argument, so 5 produces the countable header
            // text formatted with 5, then makes the header visible.
            it.text = it.context.getString(R.string.agreements_countable_header, channelsAmount)
            it.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 35 and up the content goes edge to edge, so the scroll view takes top padding and
        // the close button a bottom margin from the system insets.
        runIfSdkAtLeast(35) {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            findViewById<ViewGroup>(R.id.scrollView).also { view ->
                PaddingInsets.attachTopPadding(view)
            }

            findViewById<Button>(R.id.btnClose).also { close ->
                BottomMarginInsets.attach(close)
            }
        }
    }
}
