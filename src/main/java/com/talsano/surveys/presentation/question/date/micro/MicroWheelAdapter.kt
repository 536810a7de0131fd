/*
 * Supplies the rows of a scrolling wheel, where each row is a single text label tinted with the
 * scheme's answer colour. The whole string list is swapped in at once through setItems, which
 * copies it and redraws every row.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroWheelAdapter(
    private val colorScheme: MicroColorScheme
) :
    RecyclerView.Adapter<MicroWheelAdapter.WheelViewHolder>() {

    /**
     * The picker view reads this to map a snapped position back to its string; only setItems may
     * replace it.
     */
    var items: List<String> = emptyList()
        private set

    override fun onBindViewHolder(holder: WheelViewHolder, position: Int) = holder.run {
        bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return WheelViewHolder(
            layoutInflater.inflate(LayoutIds.item_micro_wheel, parent, false),
        )
    }

    override fun getItemCount(): Int = items.size

    inner class WheelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val label: TextView =
            itemView.findViewById(ResourceIds.item_micro_wheel_label)

        /**
         * The colour is set once per holder when it is created, because the scheme is fixed for
         * the adapter's lifetime; bind only changes the text.
         */
        init {
            label.setTextColor(colorScheme.answer)
        }

        fun bind(item: String) = run {
            label.text = item
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setItems(value: List<String>) {
        // Copying into a new ArrayList means later changes to the caller's list do not alter the
        // wheel until setItems is called again.
        items = ArrayList(value)
        // The whole list is refreshed because it is replaced without comparing old rows to new
        // ones.
        notifyDataSetChanged()
    }
}
