/*
 * Shows the answer options of a shape-rating question as a list whose rows all use either the
 * horizontal or the vertical layout, picked by the single isPortrait flag. Each holder tints the
 * shared shape drawable with the scheme's answer colour at the not-selected opacity and colours
 * its label the same way. The vertical holder also tints its root background and appends the left
 * or right caption from settings to the end rows. A click calls the listener that the adapter held
 * when the row was bound, so call setListener before rows are bound; rows bound earlier keep the
 * listener they captured until they are bound again.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import app.checkbox.ColorOpacity
import listeners.ClickListener

internal class ShapeMicroAdapter(
    private val items: List<QuestionPointAnswer>,
    private val isPortrait: Boolean,
    private val colorScheme: MicroColorScheme,
    private val shapeDrawable: Drawable?,
    private val settings: SurveyPointShapeSettings?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to the holders in onBindViewHolder, not read by them later, so replacing it only
     * reaches rows bound afterwards.
     */
    private var listener: OnAnswerClickListener? = null

    fun setListener(listener: OnAnswerClickListener?) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    /**
     * Every position returns the same type, so one list never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isPortrait) VIEW_TYPE_PORTRAIT else VIEW_TYPE_LANDSCAPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HorizontalViewHolder -> holder.bind(item, listener)
            is VerticalViewHolder -> holder.bind(item, listener)
        }
    }

    /**
     * Both the layout and the holder are chosen by comparing against VIEW_TYPE_LANDSCAPE; any
     * other value, portrait included, gets the vertical layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (viewType == VIEW_TYPE_LANDSCAPE) R.layout.item_micro_shape_horizontal else R.layout.item_micro_shape_vertical,
            parent,
            false
        )
        return when (viewType) {
            VIEW_TYPE_LANDSCAPE -> HorizontalViewHolder(view, colorScheme)
            else -> VerticalViewHolder(view, colorScheme)
        }
    }

    companion object {
        private const val VIEW_TYPE_LANDSCAPE = 0
        private const val VIEW_TYPE_PORTRAIT = 1
    }

    inner class HorizontalViewHolder(view: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = itemView.findViewById(R.id.item_micro_shape_horizontal_image)
        private val label: TextView = itemView.findViewById(R.id.item_micro_shape_horizontal_label)

        /**
         * Runs once per created holder, not per bind, because the colours depend only on the
         * scheme and not on the item.
         */
        init {
            shapeDrawable?.let {
                val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorOpacity.applyOpacity(
                        colorScheme.answer,
                        MicroColorControlOpacity.ShapeNotSelected.opacityValue
                    ),
                    BlendModeCompat.SRC_IN
                )
                // The same Drawable instance becomes the background of every row's image, and each
                // holder sets the same not-selected filter on it.
                imageView.background = it
                imageView.background.colorFilter = colorFilter
            }
            label.setTextColor(colorScheme.answer)
        }

        fun bind(item: QuestionPointAnswer, listener: OnAnswerClickListener?) {
            label.text = item.possibleAnswer
            // A new ClickListener each bind replaces the old one, so a recycled row reports its
            // current item rather than the previous one.
            itemView.setOnClickListener(object : ClickListener() {
                override fun onClick(view: View) {
                    listener?.onAnswerClick(item)
                }
            })
        }
    }

    inner class VerticalViewHolder(view: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(view) {
        private val root: View = itemView.findViewById(R.id.item_micro_shape_vertical_root)
        private val imageView: ImageView = itemView.findViewById(R.id.item_micro_shape_vertical_image)
        private val label: TextView = itemView.findViewById(R.id.item_micro_shape_vertical_label)

        /**
         * The item view is set to black while the root view gets the answer colour at
         * AnswerBackground opacity through SRC_IN, which keeps the drawable's shape and replaces
         * its colour.
         */
        init {
            view.setBackgroundColor(Color.BLACK)
            val answerBackgroundColor = ColorOpacity.applyOpacity(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            )
            root.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                answerBackgroundColor,
                BlendModeCompat.SRC_IN
            )

            shapeDrawable?.let {
                val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorOpacity.applyOpacity(
                        colorScheme.answer,
                        MicroColorControlOpacity.ShapeNotSelected.opacityValue
                    ),
                    BlendModeCompat.SRC_IN
                )
                imageView.background = it
                imageView.background.colorFilter = colorFilter
            }
            label.setTextColor(colorScheme.answer)
        }

        /**
         * Example with answers A, B and C, leftText "Bad" and rightText "Good": A shows "A - Bad",
         * C shows "C - Good" and B shows "B". A null or blank caption adds nothing. With only one
         * answer the first branch matches first, so that answer gets only the left caption.
         */
        fun bind(item: QuestionPointAnswer, onItemClick: OnAnswerClickListener?) {
            // The first answer gets the left caption, the last one the right caption
            label.text = when {
                items.firstOrNull()?.id == item.id ->
                    item.possibleAnswer + (settings?.leftText?.takeIf { !it.isBlank() }?.let { " - $it" } ?: "")
                items.lastOrNull()?.id == item.id ->
                    item.possibleAnswer + (settings?.rightText?.takeIf { !it.isBlank() }?.let { " - $it" } ?: "")
                else -> item.possibleAnswer
            }

            itemView.setOnClickListener(object : ClickListener() {
                override fun onClick(view: View) {
                    onItemClick?.onAnswerClick(item)
                }
            })
        }
    }

    /**
     * Implemented by the code that owns the adapter; it receives the clicked answer.
     */
    interface OnAnswerClickListener {
        fun onAnswerClick(answer: QuestionPointAnswer)
    }
}
