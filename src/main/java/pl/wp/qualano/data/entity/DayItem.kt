/*
 * Three selectable days, each carrying its offset from today in days.
 */
package pl.wp.qualano.data.entity

enum class DayItem(val offsetInDays: Int) {
    TODAY(0),
    TOMORROW(1),
    DAY_AFTER_TOMORROW(2)
}
