/*
 * Callback contract whose three methods each receive a Long time value passed as timeInMillis.
 */
package callbacks2

interface TimeListener {
    fun onStartTime(timeInMillis: Long)
    fun onEndTime(timeInMillis: Long)
    fun onDuration(timeInMillis: Long)
}
