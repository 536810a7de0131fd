/*
 * Implements the agreements view on top of an inflated layout, looking up each widget by id on
 * every call instead of caching references. Clicks are exposed to the presenter as observables,
 * and getAgreements reports the two checkbox states. The loading methods switch the inputs off and
 * back on as a pair. The presenter chooses the header text through the countable and uncountable
 * methods.
 */
package app.agreements2

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.model.Agreements
import app.view2.Presenter
import app.core.clicks
import app.core.convertSubstringToLink
import app.core.findView
import app.core.hide
import app.core.setFont
import app.core.show
import app.core.showErrorMessage
import viewholder.BaseViewHolder
import io.reactivex.Observable
import pl.qualano.R

class AgreementsViewHolder(itemView: View,
                           private val agreementsPresenter: Presenter<AgreementsView>)
    : BaseViewHolder<Any, AgreementsView>(itemView), AgreementsView {

    /**
     * Built once during construction, so the privacy-policy substring is turned into a link a
     * single time and every caller shares the same click stream.
     */
    private val privacyPolicyClicks = createPrivacyPolicyLinkClicks()

    private fun createPrivacyPolicyLinkClicks(): Observable<Unit> {
        val textView = itemView.findView<TextView>(R.id.tvPrivacyPolicy)
        return textView.convertSubstringToLink(itemView.resources.getString(R.string.agreements_privacy_hyperlink), false).clicks
    }

    /**
     * Unlike privacyPolicyClicks, each call creates a new click observable for the button.
     */
    override fun confirmClicks() = itemView.findView<FrameLayout>(R.id.btnConfirm).clicks()

    override fun privacyPolicyClicks() = privacyPolicyClicks

    override fun getPresenter() = agreementsPresenter

    override fun showError(error: Throwable) = error.showErrorMessage(context)

    /**
     * Disables both checkboxes and the button and swaps the label for the progress bar;
     * hideLoading reverses exactly these five changes.
     */
    override fun showLoading() {
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isEnabled = false
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isEnabled = false
        itemView.findView<FrameLayout>(R.id.btnConfirm).isEnabled = false
        itemView.findView<TextView>(R.id.btnConfirmText).hide()
        itemView.findView<ProgressBar>(R.id.loadingView).show()
    }

    override fun hideLoading() {
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isEnabled = true
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isEnabled = true
        itemView.findView<FrameLayout>(R.id.btnConfirm).isEnabled = true
        itemView.findView<TextView>(R.id.btnConfirmText).show()
        itemView.findView<ProgressBar>(R.id.loadingView).hide()
    }

    /**
     * Works on the passed itemView, which shadows the property, and only sets the font of the two
     * checkboxes.
     */
    fun bindView(itemView: View) {
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).setFont(R.font.baloo_medium)
        itemView.findView<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).setFont(R.font.baloo_medium)
    }

    /**
     * The count fills the format argument of the countable header string, for example 12 into that
     * string's placeholder, and then the header is shown.
     */
    override fun showChannelsAmount(channelsAmount: Int) {
        itemView.findView<TextView>(R.id.agreementsHeader).apply {
            text = itemView.context.getString(R.string.agreements_countable_header, channelsAmount)
            show()
        }
    }

    /**
     * The rodo checkbox is the first argument and the mailing one the second; swapping them would
     * swap the stored consents.
     */
    override fun getAgreements(): Agreements {
        val rodoAgreement = itemView.findView<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isChecked
        val mailingAgreement = itemView.findView<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isChecked
        return Agreements(rodoAgreement, mailingAgreement)
    }

    override fun showUncountableHeader() {
        itemView.findView<TextView>(R.id.agreementsHeader).apply {
            text = itemView.context.getString(R.string.agreements_uncountable_header)
            show()
        }
    }
}
