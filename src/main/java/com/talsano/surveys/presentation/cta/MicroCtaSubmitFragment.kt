/*
 * Micro-themed submit footer for a CTA question. The Factory stores the CTA point and a
 * hide-footer flag in the arguments. setupContent reads them back to set the button label, the
 * click handler and the landscape layout. setupContent and applyColorScheme both rely on bindViews
 * having filled the lateinit submitButton and divider first. A click opens the CTA link with
 * showMessage false, so a missing app shows no toast.
 */
package com.talsano.surveys.presentation.cta

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import app.checkbox.ColorOpacity
import app.theme.drawable.ButtonStyles
import listeners.ClickListener
import utils.ResourceUtils

internal class MicroCtaSubmitFragment : CtaSubmitFragment<MicroColorScheme>() {

    companion object

    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyCtaSurveyPoint, hideFooter: Boolean): MicroCtaSubmitFragment =
                MicroCtaSubmitFragment().apply {
                    arguments = Bundle().apply {
                        // These keys must match the ones read back in setupContent.
                        putParcelable("cta_point", ctaPoint)
                        putBoolean("hide_footer", hideFooter)
                    }
                }
    }

    lateinit var submitButton: Button
    lateinit var divider: View

    private fun updateFooterLayout(hideFooter: Boolean) {
        // In portrait the button keeps its inflated layout params; only landscape is adjusted.
        if (ResourceUtils.isLandscape(resources).not()) return

        val layoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams

        // With the footer hidden, the button wraps its content, and constrainedWidth keeps it
        // inside its constraints. Otherwise it spans the parent and constrainedWidth is false.
        layoutParams.width = when (hideFooter) {
            true -> ViewGroup.LayoutParams.WRAP_CONTENT
            false -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        layoutParams.constrainedWidth = hideFooter

        // Reassigning layoutParams makes the button request a new layout with the changed width.
        submitButton.layoutParams = layoutParams
    }

    private fun setSubmitText(text: String) {
        submitButton.text = text
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // Missing arguments or a parcelable of another type give null, which getButtonLabel turns
        // into the link label.
        val ctaSurveyPoint = arguments?.getParcelable<Parcelable>("cta_point") as? SurveyCtaSurveyPoint
        // Without arguments the flag defaults to false, giving a full-width button in landscape.
        val hideFooter = arguments?.getBoolean("hide_footer") ?: false
        setSubmitText(getButtonLabel(ctaSurveyPoint))
        setSubmitClickListener(ctaSurveyPoint)
        updateFooterLayout(hideFooter)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(ResourceIds.fragment_micro_cta_submit_button)
        divider = view.findViewById(ResourceIds.fragment_micro_cta_submit_divider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_micro_cta_submit, container, false)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        submitButton.setTextColor(ColorOpacity.getColor(colorScheme.button))
        submitButton.background = ButtonStyles.createMicroButton(requireContext(), colorScheme)
        // The divider uses the question color at the Divider control opacity.
        divider.setBackgroundColor(ColorOpacity.getColorWithOpacity(colorScheme.question, MicroColorControlOpacity.Divider.opacityValue))
    }

    fun setSubmitClickListener(ctaSurveyPoint: SurveyCtaSurveyPoint?) {
        submitButton.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View) {
                // Passing false suppresses the missing-app toast for this footer.
                openCtaLink(ctaSurveyPoint, false)
            }
        })
    }
}
