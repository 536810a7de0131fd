/*
 * Shows an NPS question in the micro theme as a RecyclerView of answer options with two side
 * labels, and turns a tapped option into a SurveyAnswer for answerListener. Factory stores the
 * survey point in the arguments, and setupContent reads it back. From the answers layout and the
 * tablet flag, setupContent picks an AnswerStyle and builds the matching adapter, layout manager
 * and labels. bindViews must fill the view fields, and applyColorScheme must set colorScheme,
 * before setupContent runs, because all of them are lateinit. The adapter's click callback is
 * attached in onStart and cleared in onStop.
 */
package com.talsano.surveys.presentation.nps.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talsano.surveys.R
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.nps.NpsContentFragment
import com.talsano.surveys.presentation.nps.micro.adapters.BaseNpsAdapter
import com.talsano.surveys.presentation.nps.micro.adapters.HorizontalNpsAdapter
import com.talsano.surveys.presentation.nps.micro.adapters.PortraitNpsAdapter
import com.talsano.surveys.presentation.nps.micro.adapters.VerticalNpsAdapter
import com.talsano.surveys.presentation.nps.micro.adapters.BaseNpsAdapter.AnswerStyle
import decorations.SpacingItemDecoration
import utils.ResourceUtils
import kotlin.math.min

class MicroNpsContentFragment : NpsContentFragment<MicroColorScheme>() {

    lateinit var recyclerView: RecyclerView
    lateinit var leftDescriptionTextView: TextView
    lateinit var rightDescriptionTextView: TextView
    lateinit var descriptionsTopBarrier: View
    /**
     * Kept so that setupContent can pass it to whichever adapter it builds; reading it before
     * applyColorScheme has run throws.
     */
    lateinit var colorScheme: MicroColorScheme

    /**
     * Stays null until setupContent runs, and in that case the onStart and onStop calls skip it.
     */
    private var adapter: BaseNpsAdapter<*>? = null

    override fun setupContent(savedInstanceState: Bundle?) {
        // Null when the fragment was not created through Factory; the layout then falls back to
        // AnswerLayout.Default, and neither label gets text from the settings.
        val surveyPoint: SurveyNpsSurveyPoint? = arguments?.getParcelable(SURVEY_POINT)

        val isTablet: Boolean = ResourceUtils.isTablet(resources)
        val answerStyle = AnswerStyle.fromLayout(
            surveyPoint?.settings?.answersLayout ?: AnswerLayout.Default,
            isTablet
        )

        when (answerStyle) {
            AnswerStyle.Horizontal -> {
                adapter = HorizontalNpsAdapter(colorScheme)
                recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }
            AnswerStyle.Vertical -> {
                adapter = VerticalNpsAdapter(colorScheme, surveyPoint?.settings)
                // reverseLayout is true, so the first option is placed at the bottom of the list.
                recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
            }
            AnswerStyle.PortraitHorizontal -> {
                // The triple holds the item size, the item spacing and the leftover side offset,
                // in that order, and only the item size reaches the adapter, as its item height.
                val (itemWidth, itemHeight, itemHorizontalPadding) = calculateItemSizes()
                adapter = PortraitNpsAdapter(colorScheme = colorScheme, itemHeight = itemWidth)
                // Two rows that scroll sideways.
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                recyclerView.addItemDecoration(SpacingItemDecoration(itemWidth, itemHeight, itemHorizontalPadding))
            }
        }
        recyclerView.adapter = adapter

        leftDescriptionTextView.text =
            buildDescription(surveyPoint?.settings?.textOnTheLeft, isLeftSide = true, answerStyle)
        rightDescriptionTextView.text =
            buildDescription(surveyPoint?.settings?.textOnTheRight, isLeftSide = false, answerStyle)

        // Vertical gets no labels at all, and buildDescription also returns null for it.
        val areLabelsVisible = answerStyle != AnswerStyle.Vertical

        descriptionsTopBarrier.isVisible = areLabelsVisible
        leftDescriptionTextView.isVisible = areLabelsVisible
        rightDescriptionTextView.isVisible = areLabelsVisible
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.fragment_micro_nps_recycler)
        leftDescriptionTextView = view.findViewById(R.id.fragment_micro_nps_label_left)
        rightDescriptionTextView = view.findViewById(R.id.fragment_micro_nps_label_right)
        descriptionsTopBarrier = view.findViewById(R.id.fragment_micro_nps_labels_barrier)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme

        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_micro_nps, container, false)

    override fun onStart() {
        super.onStart()

        // Attached only while the fragment is started, so taps after onStop don't reach
        // answerListener.
        adapter?.onAnswerSelected = ::onNpsItemClick
    }

    override fun onStop() {
        super.onStop()

        adapter?.onAnswerSelected = null
    }

    /**
     * Fits NPS_ANSWERS_IN_ROW items into the screen width minus the page padding, capped by the
     * maximum item size. Example: width 1080, padding 16 per side (32), spacing 8 over five gaps
     * (40), max item 100 (content cap 600). Available width is 1048, content is min(1008, 600) =
     * 600, each item is 100, and the offset is (1048 - 600 - 40) / 2 = 204.
     */
    private fun calculateItemSizes(): Triple<Int, Int, Int> {
        val activity = requireActivity()

        val screenWidthPx = ResourceUtils.getScreenWidth(activity.windowManager)
        val pageHorizontalPadding =
            resources.getDimension(R.dimen.talsano_micro_page_padding).toInt() * 2

        // NPS_ANSWERS_IN_ROW items in a row, hence one padding less between them
        val numberOfPaddings = NPS_ANSWERS_IN_ROW - 1
        val itemSpacing =
            resources.getDimension(R.dimen.talsano_micro_question_nps_portrait_horizontal_item_spacing)
        val totalSpacing = itemSpacing * numberOfPaddings

        val maxAllowedItemSize =
            resources.getDimension(R.dimen.talsano_micro_question_nps_portrait_horizontal_max_item_size)
        val maxAllowedContentSize = maxAllowedItemSize * NPS_ANSWERS_IN_ROW

        val maxAvailableSize = screenWidthPx - pageHorizontalPadding
        val maxContentSize = min((maxAvailableSize - totalSpacing).toDouble(), maxAllowedContentSize.toDouble())
        val itemSize = (maxContentSize / NPS_ANSWERS_IN_ROW).toInt()

        val horizontalPadding = itemSpacing.toInt()
        // Half of the width left over after the content and spacing, one share for each side.
        val remainingOffset = ((maxAvailableSize - maxContentSize - totalSpacing) / 2).toInt()

        return Triple(itemSize, horizontalPadding, remainingOffset)
    }

    /**
     * The option's value goes in as text for both answer and content, and as the numeric answerId.
     */
    private fun onNpsItemClick(nps: TalsanoNpsAnswerOption) {
        SurveyAnswer().apply {
            answer = nps.value.toString()
            content = nps.value.toString()
            answerId = nps.value.toLong()
            answerListener.onAnswer(this)
        }
    }

    /**
     * Horizontal shows the raw setting text, or an empty string when it is null. Portrait wraps
     * non-blank text in a side-specific string resource and turns blank text into an empty string,
     * or returns null when no context is attached.
     */
    private fun buildDescription(
        description: String?,
        isLeftSide: Boolean,
        answerStyle: AnswerStyle,
    ): String? = when (answerStyle) {
        AnswerStyle.Horizontal -> description ?: ""
        AnswerStyle.Vertical -> null
        AnswerStyle.PortraitHorizontal -> when {
            !description.isNullOrBlank() && isLeftSide -> context?.getString(
                R.string.talsano_micro_nps_portrait_horizontal_left_description,
                description
            )

            !description.isNullOrBlank() && !isLeftSide -> context?.getString(
                R.string.talsano_micro_nps_portrait_horizontal_right_description,
                description
            )

            else -> ""
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"

        // Items in a row of the portrait horizontal layout
        private const val NPS_ANSWERS_IN_ROW = 6
    }

    /**
     * Builds the fragment with the survey point stored under SURVEY_POINT, which is where
     * setupContent reads it.
     */
    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyNpsSurveyPoint): MicroNpsContentFragment {
            val fragment = MicroNpsContentFragment()

            val bundle = Bundle().apply {
                putParcelable(SURVEY_POINT, surveyPoint)
            }

            fragment.arguments = bundle

            return fragment
        }
    }
}
