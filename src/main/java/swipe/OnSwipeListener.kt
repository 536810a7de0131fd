package swipe

/**
 * Told of each swipe that SwipeDetectorLayout sees, by its direction.
 */
interface OnSwipeListener {
    fun onSwipeUp()
    fun onSwipeDown()
    fun onSwipeLeft()
    fun onSwipeRight()
}
