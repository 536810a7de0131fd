/*
 * Shared base for call-to-action submit screens: it records a successful CTA answer, picks the
 * button label and opens a link after a delay. openCtaLink sends the answer first. For link
 * settings with a non-blank URL, it builds a VIEW intent and hands it to openLinkDelayed. That
 * method posts startActivitySafely to run after the fragment animation duration plus 100 ms.
 */
package com.talsano.surveys.presentation.cta

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.talsano.surveys.IntegerIds
import com.talsano.surveys.StringIds
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.SubmitFragment

internal abstract class CtaSubmitFragment<T : ColorScheme> : SubmitFragment<T>() {

    fun openCtaLink(ctaSurveyPoint: SurveyCtaSurveyPoint?, showMessage: Boolean) {
        // The answer goes out before the link check, so next or close settings, a null point or a
        // blank link still record ctaSuccess = true without opening anything.
        navigationHandler.onAnswer(SurveyAnswer().apply { ctaSuccess = true })
        (ctaSurveyPoint?.ctaSettings as? ButtonLinkCtaSettings)?.link?.takeIf { !it.isBlank() }?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            openLinkDelayed(requireActivity(), intent, showMessage)
        }
    }

    fun getButtonLabel(ctaSurveyPoint: SurveyCtaSurveyPoint?): String {
        // The fallback label depends on the settings subtype. A null point or any other subtype
        // falls to the link label. A fragment with no context yields an empty string.
        val defaultString = when (ctaSurveyPoint?.ctaSettings) {
            is ButtonNextCtaSettings -> context?.getString(StringIds.button_next) ?: ""
            is ButtonCloseCtaSettings -> context?.getString(StringIds.button_close) ?: ""
            else -> context?.getString(StringIds.button_link) ?: ""
        }
        // Custom buttonText wins unless it is null or blank. For example, "  " falls back to
        // defaultString.
        return (ctaSurveyPoint?.ctaSettings?.buttonText ?: "")
            .takeIf { !it.isBlank() }
                ?: defaultString
    }

    fun startActivitySafely(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        // Any exception from startActivity, such as no app handling the URI, is caught. A toast
        // appears only when showMessage is true.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showMessage) {
                Toast.makeText(requireContext(), getString(StringIds.talsano_error_uri_app_missing), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The delay is the talsano_fragment_anim_duration integer plus 100 ms. For example, a value of
     * 300 posts the launch 400 ms later. The no-argument Handler posts to the calling thread's
     * looper.
     */
    fun openLinkDelayed(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        // Waits until the fragment animation has finished.
        Handler().postDelayed({
            startActivitySafely(activity, intent, showMessage)
        }, activity.resources.getInteger(IntegerIds.talsano_fragment_anim_duration) + 100L)
    }
}
