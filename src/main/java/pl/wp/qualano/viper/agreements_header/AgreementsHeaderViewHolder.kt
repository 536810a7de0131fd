/*
 * Renders a list header with two agreement checkboxes and a confirm button, and hands their state
 * and click streams to a presenter. The privacy-link stream is built once, at construction. It
 * takes a TV path, which wires focus and clicks on a separate text view, or a mobile path, which
 * puts an expandable hyperlink into the checkbox text. showLoading and hideLoading are mirror
 * images: they toggle the same three controls and swap the confirm label for a progress bar. Views
 * are looked up by id on each call rather than cached.
 */
package pl.wp.qualano.viper.agreements_header

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import io.reactivex.Observable
import viewholder.BaseViewHolder
import kh.AgreementsState
import kn.ReadMoreCheckBox
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.util.ErrorUtils
import pl.wp.qualano.util.HyperlinkHelper
import app.core.ViewFinder
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.isTv
import pl.wp.qualano.util.setFont
import pl.wp.qualano.util.show

/**
 * Logic of RODO and marketing agreements widget in header.
 */
class AgreementsHeaderViewHolder(itemView: View, agreementsPresenter: Presenter<AgreementsHeaderView>) :
    BaseViewHolder<Any, AgreementsHeaderView>(itemView), AgreementsHeaderView {

    private val presenter = agreementsPresenter

    /**
     * Set up once, when the holder is constructed, so every getPrivacyClicks caller gets this same
     * stream and the view listeners are wired only once.
     */
    private val privacyClicks: Observable<Unit> = initPrivacyClicks()

    override fun getCheckedState(): AgreementsState {
        // Read live at call time; the first value is the RODO box and the second is the mailing
        // box.
        return AgreementsState(
            ViewFinder.findView<AppCompatCheckBox>(itemView, R.id.checkBoxRodoAgreement).isChecked,
            ViewFinder.findView<AppCompatCheckBox>(itemView, R.id.checkBoxMailingAgreement).isChecked
        )
    }

    override fun getPrivacyClicks(): Observable<Unit> = privacyClicks

    /**
     * Unlike the privacy stream, this builds a new clicks() observable on every call.
     */
    override fun getConfirmClicks(): Observable<Unit> =
        ViewFinder.findView<FrameLayout>(itemView, R.id.btnConfirm).clicks()

    override fun showError(error: Throwable) {
        ErrorUtils.showError(error, context)
    }

    /**
     * Disabling both boxes and the button keeps the checked state fixed and blocks repeat confirms
     * while a request runs; hideLoading reverses each of these steps.
     */
    override fun showLoading() {
        itemView.run {
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxRodoAgreement).isEnabled = false
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxMailingAgreement).isEnabled = false
            ViewFinder.findView<FrameLayout>(this, R.id.btnConfirm).isEnabled = false
            ViewFinder.findView<TextView>(this, R.id.btnConfirmText).hide()
            ViewFinder.findView<ProgressBar>(this, R.id.loadingView).show()
        }
    }

    override fun applyFont(itemView: View) {
        itemView.run {
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxRodoAgreement)
                .setFont(R.font.baloo_medium)
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxMailingAgreement)
                .setFont(R.font.baloo_medium)
        }
    }

    override fun hideLoading() {
        itemView.run {
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxRodoAgreement).isEnabled = true
            ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxMailingAgreement).isEnabled = true
            ViewFinder.findView<FrameLayout>(this, R.id.btnConfirm).isEnabled = true
            ViewFinder.findView<TextView>(this, R.id.btnConfirmText).show()
            ViewFinder.findView<ProgressBar>(this, R.id.loadingView).hide()
        }
    }

    override fun showUncountableHeader() {
        itemView.run {
            ViewFinder.findView<TextView>(this, R.id.agreementsHeader).text =
                context.getString(R.string.agreements_uncountable_header)
            ViewFinder.findView<TextView>(this, R.id.agreementsHeader).show()
        }
    }

    /**
     * The count is passed as the format argument of the countable header string.
     */
    override fun showCountableHeader(count: Int) {
        itemView.run {
            ViewFinder.findView<TextView>(this, R.id.agreementsHeader).text =
                context.getString(R.string.agreements_countable_header, count)
            ViewFinder.findView<TextView>(this, R.id.agreementsHeader).show()
        }
    }

    fun initPrivacyClicks() =
        if (context.isTv()) {
            getPrivacyClicksForTv()
        } else {
            getPrivacyClicksForMobile()
        }

    fun getPrivacyClicksForTv(): Observable<Unit> {
        itemView.run {
            // findView is null-checked here, so the TV layout may lack this text view; then no
            // focus or click wiring is added.
            val textView = ViewFinder.findView<TextView>(this, R.id.txtRodoAgreement)

            // allows navigation with pad to checkbox (by highlighting it's text in opposite case in hyperlink)
            if (textView != null) {
                ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxRodoAgreement)
                    .setOnFocusChangeListener { _, hasFocus -> textView.isSelected = hasFocus }

                // allows checking box with click - performs intended action
                textView.setOnClickListener {
                    ViewFinder.findView<AppCompatCheckBox>(this, R.id.checkBoxRodoAgreement).performClick()
                }
            }

            // deliver that behaviour on hyperlink click
            return ViewFinder.findView<TextView>(this, R.id.txtRodoAgreement)?.let {
                HyperlinkHelper.makeHyperlink(
                    it, resources.getString(R.string.agreements_privacy_hyperlink),
                    false
                )
            }?.getClicks() ?: Observable.never<Unit>()
        }
    }

    fun getPrivacyClicksForMobile(): Observable<Unit> {
        (ViewFinder.findView<AppCompatCheckBox>(itemView, R.id.checkBoxRodoAgreement) as? ReadMoreCheckBox)?.let {
            // Each state emission is a collapsed flag. For example, true sets the short preview
            // text and is then filtered out, while false sets the full text with its hyperlink.
            return it.getReadMoreState()
                .doOnNext { isCollapsed ->
                    if (isCollapsed) {
                        it.setText(R.string.agreements_header_rodo_agreement_preview)
                    }
                }
                .filter { !it }
                .switchMap { _ ->
                    HyperlinkHelper.setTextWithHyperlink(
                        it,
                        itemView.resources.getString(R.string.agreements_header_rodo_agreement),
                        itemView.resources.getString(R.string.agreements_privacy_hyperlink)
                    ).let { it.getClicks() }
                }
        }

        // Used when the checkbox is not a ReadMoreCheckBox: the hyperlink is made directly on the
        // checkbox text, passing true where the TV path passes false.
        return ViewFinder.findView<AppCompatCheckBox>(itemView, R.id.checkBoxRodoAgreement).let {
            HyperlinkHelper.makeHyperlink(
                it,
                itemView.resources.getString(R.string.agreements_privacy_hyperlink), true
            )
        }.let { it.getClicks() }
    }

    /**
     * Returns the presenter given to the constructor.
     */
    override fun getPresenter(): Presenter<AgreementsHeaderView> = presenter
}
