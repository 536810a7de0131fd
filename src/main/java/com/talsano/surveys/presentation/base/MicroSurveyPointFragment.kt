/*
 * Builds the card that frames one survey point: the header with close button and progress, the
 * title and introduction, slots for the content and submit views, and a powered-by footer.
 * setupView is the single entry point and fixes the order. It binds the lateinit views, wires
 * listeners, and sizes the card as a popup or full screen. It then chains the sections when asked,
 * applies the color scheme, and has displayer() place the content and submit views into their
 * containers. Last, it fills text, progress and footer, all of which read views bound at the
 * start.
 */
package com.talsano.surveys.presentation.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeCompat
import com.talsano.surveys.Dimens
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import colors.ColorOpacity
import display.ClickListener
import display.DisplayConfiguration
import display.DisplayEngine
import textviews.TextViewUtils
import graphics.ColorFilterUtils

class MicroSurveyPointFragment : SurveyPointFragment<MicroColorScheme>() {

    lateinit var viewContainer: CardView
    lateinit var surveyContainer: ConstraintLayout
    lateinit var surveyHeaderView: MicroSurveyHeader
    lateinit var surveyTitleTextView: TextView
    lateinit var surveyIntroductionTextView: TextView
    lateinit var poweredByContainer: ConstraintLayout
    lateinit var poweredByText: TextView
    lateinit var poweredByLogo: ImageView

    /**
     * Tints the whole root view with the answer color at the SurveyBackgroundDim opacity, so the
     * area around the card is dimmed in the theme color.
     */
    private fun applyBackgroundDim(view: View, answerColor: Int) {
        val dimColor = ColorOpacity.applyOpacity(
            answerColor,
            MicroColorControlOpacity.SurveyBackgroundDim.opacityValue
        )
        view.setBackgroundColor(dimColor)
    }

    private fun bindViews(rootView: View) {
        viewContainer = rootView.findViewById(ResourceIds.fragment_micro_survey_point_view_container)
        surveyContainer = rootView.findViewById(ResourceIds.fragment_micro_survey_point_survey_container)
        surveyHeaderView = rootView.findViewById(ResourceIds.fragment_micro_survey_point_card_header)
        surveyTitleTextView = rootView.findViewById(ResourceIds.fragment_micro_survey_point_title)
        surveyIntroductionTextView = rootView.findViewById(ResourceIds.fragment_micro_survey_point_introduction)
        poweredByContainer =
            rootView.findViewById(ResourceIds.fragment_micro_survey_point_powered_by_talsano_root)
        poweredByText = rootView.findViewById(ResourceIds.layout_micro_powered_by_talsano_label)
        poweredByLogo = rootView.findViewById(ResourceIds.layout_micro_powered_by_talsano_image)
    }

    private fun setupListeners(displayEngine: DisplayEngine) {
        // Closing goes straight to the engine, while a powered-by tap is handed to displayer()
        // with the host activity.
        surveyHeaderView.setOnCloseButtonListener(CloseListener(displayEngine))

        poweredByContainer.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View) {
                displayer().onPoweredByClicked(activity)
            }
        })
    }

    /**
     * Chains the header, content, submit and powered-by views vertically and packs them together.
     */
    fun packContentAndSubmit(packTogether: Boolean, isPopup: Boolean) {
        // Example: packTogether true with isPopup false builds the chain; any other combination
        // returns and keeps the XML constraints.
        if (!packTogether) return
        if (isPopup) return

        val constraints = ConstraintSet()
        // Cloning copies the container's current constraints, so only the chain below is changed
        // when applyTo writes them back.
        constraints.clone(surveyContainer)

        // The chain runs from the header's bottom to the powered-by footer's top, with the scroll
        // and submit containers between them. CHAIN_PACKED keeps them adjacent instead of
        // spreading them over the free height.
        constraints.createVerticalChain(
            ResourceIds.fragment_micro_survey_point_card_header,
            ConstraintSet.BOTTOM,
            ResourceIds.fragment_micro_survey_point_powered_by_talsano_root,
            ConstraintSet.TOP,
            intArrayOf(
                ResourceIds.fragment_micro_survey_point_scroll_container,
                ResourceIds.fragment_micro_survey_point_submit_container
            ),
            null,
            ConstraintSet.CHAIN_PACKED
        )

        constraints.applyTo(surveyContainer)
    }

    fun applyPopupLayout(isPopup: Boolean) {
        // The container's existing params object is edited in place.
        val containerLayoutParams = viewContainer.layoutParams as ViewGroup.MarginLayoutParams
        val height = if (isPopup) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        // Popup mode wraps the card's height and pushes it down by the dialog top-space dimension.
        // Full screen fills the parent with no margin. getDimension returns float pixels that
        // toInt truncates.
        val topMargin = if (isPopup) resources.getDimension(Dimens.talsano_micro_survey_dialog_top_space) else 0f
        containerLayoutParams.height = height
        containerLayoutParams.setMargins(0, topMargin.toInt(), 0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_micro_survey_point, container, false)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // SRC_IN recolors the layout's background drawable to the scheme background while keeping
        // the drawable's own shape.
        val backgroundColorFilter = ColorFilterUtils.createColorFilter(colorScheme.background, BlendModeCompat.SRC_IN)
        surveyContainer.background.colorFilter = backgroundColorFilter

        surveyHeaderView.applyColorScheme(colorScheme)

        TextViewUtils.applyTextColor(surveyTitleTextView, colorScheme.question)
        TextViewUtils.applyTextColor(surveyIntroductionTextView, colorScheme.question)
    }

    override fun setupView(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme
    ) {
        bindViews(view)
        setupListeners(displayEngine)

        val isFullScreen = displayEngine.isFullScreen()

        // A popup is defined here as anything not full screen; the same flag feeds the packing
        // step.
        applyPopupLayout(isPopup = !isFullScreen)

        packContentAndSubmit(displayConfiguration.packContentAndSubmitTogether, isPopup = !isFullScreen)

        applyBackgroundDim(view, colorScheme.answer)
        // In full screen the status bar takes the answer color; otherwise it gets 0, which as an
        // ARGB int is fully transparent.
        val statusBarBackgroundColor = if (isFullScreen) colorScheme.answer else 0
        setStatusBarBackgroundColor(statusBarBackgroundColor)

        applyColorScheme(colorScheme)

        // displayer() receives this fragment as host and fills the content and submit containers
        // by their ids.
        displayer().showContent(
            this,
            ResourceIds.fragment_micro_survey_point_content_container
        )
        displayer().showSubmit(
            this,
            ResourceIds.fragment_micro_survey_point_submit_container
        )

        val title = displayer().surveyPoint.title
        // Title and introduction pass through the engine's text processor before they reach the
        // text views.
        TextViewUtils.applyText(surveyTitleTextView, displayEngine.textProcessor().process(title))

        val introduction = displayer().surveyPoint.introduction
        TextViewUtils.applyText(surveyIntroductionTextView, displayEngine.textProcessor().process(introduction))

        updateProgress(displayEngine, displayer().surveyPoint)
        updatePoweredBy(displayEngine, bgColor = colorScheme.background)
    }

    /**
     * Visibility follows the engine's footer flag. The text color is a contrast color chosen
     * against bgColor, and the logo is tinted with that same color via SRC_IN so both read alike
     * on the card background.
     */
    fun updatePoweredBy(displayEngine: DisplayEngine, bgColor: Int) {
        poweredByContainer.visibility =
            if (displayEngine.shouldHideFooter()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        val textColor = ColorOpacity.contrastColor(bgColor)

        poweredByText.setTextColor(textColor)
        poweredByLogo.setColorFilter(
            textColor,
            PorterDuff.Mode.SRC_IN
        )
    }

    fun updateProgress(displayEngine: DisplayEngine, surveyPoint: SurveyPoint) {
        val survey = displayEngine.survey
        // The theme settings are passed even when survey is null, leaving the header to handle a
        // missing theme.
        surveyHeaderView.applyThemeSettings(
            survey?.themeSettings,
            displayEngine.imageLoader
        )

        val currentProgress: Double = displayEngine.calculateProgress(surveyPoint)
        // Example: with no survey or no settings the flag defaults to false, so the header
        // receives the computed progress with the bar hidden.
        val showProgressBar = survey?.settings?.showProgressBar ?: false
        surveyHeaderView.setProgress(currentProgress, showProgressBar)
    }

    /**
     * Holds the engine passed to setupListeners so the close click can reach it without the
     * fragment.
     */
    private class CloseListener(private val displayEngine: DisplayEngine) : ClickListener() {
        override fun onClick(view: View) {
            displayEngine.closeSurvey()
        }
    }

}
