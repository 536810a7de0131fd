package pl.wp.qualano.widget.dialog.queue

/**
 * Priority of a dialog in the dialog queue.
 */
enum class DialogPriority(val value: Int) {
  /**
   * Larger values rank higher; the gaps leave room for levels in between.
   */
  HIGHEST(50),
  HIGH(10),
  NORMAL(0),
  LOW(-10),
  LOWEST(-50)
}
