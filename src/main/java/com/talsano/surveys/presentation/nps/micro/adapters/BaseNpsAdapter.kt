/*
 * Provides the shared base for NPS answer adapters: a color scheme, the answer options whose count
 * sets the item count, an optional selection callback, and a mapping from layout and orientation
 * to an answer style.
 */
package com.talsano.surveys.presentation.nps.micro.adapters

import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal abstract class BaseNpsAdapter<T : RecyclerView.ViewHolder>(
    val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<T>() {

    override fun getItemCount(): Int = options.count()

    /**
     * Defaults to every TalsanoNpsAnswerOption value in declaration order; being open, a subclass
     * may narrow it, and getItemCount follows.
     */
    open val options: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.values().toList()

    var onAnswerSelected: ((TalsanoNpsAnswerOption) -> Unit)? = null

    internal enum class AnswerStyle {
        Horizontal, Vertical, PortraitHorizontal;

        companion object {
            /**
             * Landscape always gives Horizontal; in portrait, Default gives Vertical and
             * Horizontal gives PortraitHorizontal.
             */
            fun fromLayout(layout: AnswerLayout, isLandscape: Boolean): AnswerStyle {
                return when (layout) {
                    AnswerLayout.Default -> if (isLandscape) {
                        Horizontal
                    } else {
                        Vertical
                    }
                    AnswerLayout.Horizontal -> if (isLandscape) {
                        Horizontal
                    } else {
                        PortraitHorizontal
                    }
                }
            }
        }
    }
}
