/*
 * Shows the submit button and divider at the foot of a survey point, driven by the arguments
 * bundle that Factory.create fills with the submit text, the hide-footer flag and a
 * SubmitValidationType. setupContent reads that bundle to set the label, the click handler and the
 * tablet width. onSubmitStateChanged then hides or disables the button as the answer becomes valid
 * or invalid. Every method that touches submitButton or divider needs bindViews to have run first,
 * because both are lateinit and throw if read before assignment.
 */
package com.talsano.surveys.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import app.checkbox.ColorOpacity
import app.theme.drawable.ButtonStyles
import utils.ResourceUtils
import listeners.ClickListener

class MicroDefaultSubmitFragment : DefaultSubmitFragment<MicroColorScheme>() {

    lateinit var submitButton: Button
    lateinit var divider: View

    override fun setupContent(savedInstanceState: Bundle?) {
        // Factory may store a null submit text, and arguments can be absent, so the elvis fallback
        // keeps the value non-null for setSubmitText.
        val submitText = arguments?.getString(ARG_KEY_SUBMIT) ?: ""
        val hideFooter = arguments?.getBoolean(ARG_KEY_HIDE_FOOTER) ?: false

        // All three calls read submitButton, so this relies on bindViews having assigned it
        // beforehand.
        setupClickListener()
        setSubmitText(submitText)
        applyFooterLayout(hideFooter)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(ResourceIds.fragment_micro_default_submit_button)
        divider = view.findViewById(ResourceIds.fragment_micro_default_submit_divider)
    }

    override fun onSubmitStateChanged(isSubmitSuccess: Boolean) {
        // The safe cast yields null when the key is missing or holds another type, which falls
        // through to the no-op else branch.
        val submitValidationType =
            arguments?.getSerializable(ARG_KEY_SUBMIT_VALIDATION_TYPE)
                    as? SubmitValidationType
        // Example: with HIDDEN and isSubmitSuccess false, both divider and button become GONE and
        // return when true; with DISABLED and false, the button stays visible but disabled; with
        // no type, nothing changes.
        when (submitValidationType) {
            SubmitValidationType.HIDDEN -> {
                divider.visibility = if (isSubmitSuccess) View.VISIBLE else View.GONE
                submitButton.visibility = if (isSubmitSuccess) View.VISIBLE else View.GONE
            }
            SubmitValidationType.DISABLED -> {
                submitButton.isEnabled = isSubmitSuccess
            }
            else -> {
            }
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        val textColor = ButtonStyles.createMicroTextColors(colorScheme)
        submitButton.setTextColor(textColor)

        val background = ButtonStyles.createMicroButton(requireContext(), colorScheme)
        submitButton.background = background

        // The divider uses the question color at the Divider opacity, not the button colors.
        val dividerColor = ColorOpacity.applyOpacity(
            colorScheme.question,
            MicroColorControlOpacity.Divider.opacityValue
        )
        divider.setBackgroundColor(dividerColor)
    }

    /**
     * On devices that ResourceUtils does not count as tablet-sized, this returns early and the XML
     * width stays as it is.
     */
    fun applyFooterLayout(hideFooter: Boolean) {
        val resources = resources
        if (!ResourceUtils.isTabletOrMoreThanMin(resources)) {
            return
        }
        val submitButtonParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
        // With hideFooter true, the button wraps its text and constrainedWidth caps that wrap
        // width at its constraints; with false, it fills the parent.
        submitButtonParams.width = if (hideFooter) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        submitButtonParams.constrainedWidth = hideFooter
        // Reassigning layoutParams makes the view pick up the edited width on the next layout.
        submitButton.layoutParams = submitButtonParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_micro_default_submit, container, false)
    }

    fun setSubmitText(submitText: String) {
        submitButton.text = submitText
    }

    fun setupClickListener() {
        submitButton.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View) {
                // Submission goes through the base class navigationHandler with a null argument;
                // the fragment itself builds no answer here.
                navigationHandler.submitAnswers(null)
            }
        })
    }

    companion object {
        private const val ARG_KEY_SUBMIT = "submit"
        private const val ARG_KEY_HIDE_FOOTER = "hide_footer"
        private const val ARG_KEY_SUBMIT_VALIDATION_TYPE = "submit_validation_type"
    }

    object Factory {

        @JvmStatic
        fun create(
            submitText: String?,
            hideFooter: Boolean,
            submitValidationType: SubmitValidationType?
        ): MicroDefaultSubmitFragment {
            val microDefaultSubmitFragment = MicroDefaultSubmitFragment()

            val args = Bundle()
            args.putString(ARG_KEY_SUBMIT, submitText)
            args.putBoolean(ARG_KEY_HIDE_FOOTER, hideFooter)
            args.putSerializable(ARG_KEY_SUBMIT_VALIDATION_TYPE, submitValidationType)
            microDefaultSubmitFragment.arguments = args

            return microDefaultSubmitFragment
        }
    }

}
