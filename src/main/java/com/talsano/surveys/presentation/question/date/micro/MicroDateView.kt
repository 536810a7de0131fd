/*
 * Lets the user pick a date on day, month and year wheels, all backed by one mutable Calendar that
 * callers read as the selection. setup must be called to fill the wheels, optionally from a given
 * date. Each wheel's change callback shifts the calendar by the gap between the picked and current
 * value. Month and year changes rebuild the day wheel, because the month length can change.
 * applyColorScheme tints the overlay and styles the wheels separately from setup.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class MicroDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

    private val dayWheel: MicroWheelPickerView
    private val monthWheel: MicroWheelPickerView
    private val yearWheel: MicroWheelPickerView
    private val overlay: View
    private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
    /**
     * Starting in January means twelve one-month steps yield names in order, so a name's index
     * equals its Calendar.MONTH value, which setupMonthWheel and the month callback rely on.
     */
    private val baseCalendar = Calendar.getInstance().apply {
        set(2020, 0, 1)
    }
    // Localized month names, from January to December
    private val monthNames = (1..12).map {
        val month = monthFormat.format(baseCalendar.time)
        baseCalendar.add(Calendar.MONTH, 1)
        month
    }
    /**
     * Starts at the current date and time; only setup and the wheel callbacks change it, and the
     * time of day is never reset.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        private set

    init {
        View.inflate(context, LayoutIds.view_micro_date, this).let {
            dayWheel = it.findViewById(ResourceIds.view_micro_date_day_wheel)
            monthWheel = it.findViewById(ResourceIds.view_micro_date_month_wheel)
            yearWheel = it.findViewById(ResourceIds.view_micro_date_year_wheel)
            overlay = it.findViewById(ResourceIds.view_micro_date_overlay)
        }
    }

    private fun setupDayWheel(listener: (String) -> Unit) {
        // getActualMaximum gives the current month's length, e.g. 29 for February in a leap year,
        // so the wheel lists "1" to "29".
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = (1..maxDays).map { it.toString() }
        dayWheel.setWheelData(days)
        dayWheel.setNewValue(calendar[Calendar.DAY_OF_MONTH].toString())
        dayWheel.onValueChanged = listener
    }

    private fun setupMonthWheel(listener: (String) -> Unit) {
        monthWheel.setWheelData(monthNames)
        val currentMonth = monthNames[calendar[Calendar.MONTH]]
        monthWheel.setNewValue(currentMonth)

        monthWheel.onValueChanged = listener
    }

    private fun setupYearWheel(listener: (String) -> Unit) {
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // For current year Y the wheel offers Y-80 through Y+20, 101 entries, regardless of the
        // calendar's own year.
        val years = ((currentYear - 80)..(currentYear + 20)).map { it.toString() }
        yearWheel.setWheelData(years)
        yearWheel.setNewValue(calendar[Calendar.YEAR].toString())

        yearWheel.onValueChanged = listener
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        overlay.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.applyOpacity(
                colorScheme.answer,
                MicroColorControlOpacity.DatePickerOverlay.opacityValue
            ),
            BlendModeCompat.SRC_IN
        )

        dayWheel.setupView(colorScheme)
        monthWheel.setupView(colorScheme)
        yearWheel.setupView(colorScheme)
    }

    /**
     * Like setupDayWheel but keeps the existing listener; after moving from day 31 of January to
     * February, Calendar.add has already clamped the day to 28 or 29, and this selects it.
     */
    private fun refreshDayWheel() {
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = (1..maxDays).map { it.toString() }
        dayWheel.setWheelData(days)
        dayWheel.setNewValue(calendar[Calendar.DAY_OF_MONTH].toString())
    }

    /**
     * Adds the difference instead of setting the field, e.g. picking month index 4 while at 1 adds
     * 3 months; adding years from February 29 to a non-leap year clamps to 28.
     */
    private fun adjustCalendar(current: Int, new: Int, field: Int) {
        calendar.add(field, new - current)
    }

    fun setup(date: Date?) {
        // A null date leaves the calendar as it is, the current date or the last selection.
        if (date != null) {
            calendar.time = date
        }
        setupDayWheel {
            adjustCalendar(
                current = calendar[Calendar.DAY_OF_MONTH],
                new = it.toInt(),
                field = Calendar.DAY_OF_MONTH
            )
        }
        setupMonthWheel {
            val indexOf = monthNames.indexOf(it)
            adjustCalendar(
                current = calendar[Calendar.MONTH],
                new = indexOf,
                field = Calendar.MONTH
            )
            refreshDayWheel()
        }
        setupYearWheel {
            adjustCalendar(
                current = calendar[Calendar.YEAR],
                new = it.toInt(),
                field = Calendar.YEAR
            )
            refreshDayWheel()
        }
    }

}
