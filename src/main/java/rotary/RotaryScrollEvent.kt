/*
 * Holds one rotary scroll input as plain values, with equality and hashing over all four fields.
 */
package rotary

class RotaryScrollEvent(
  val verticalScrollPixels: Float,
  val horizontalScrollPixels: Float,
  val uptimeMillis: Long,
  val inputDeviceId: Int
) {
  /**
   * The float fields are compared as primitives, so an event whose scroll value is NaN never
   * equals another event.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      other !is RotaryScrollEvent -> false
      other.verticalScrollPixels != verticalScrollPixels -> false
      other.horizontalScrollPixels != horizontalScrollPixels -> false
      other.uptimeMillis != uptimeMillis -> false
      other.inputDeviceId != inputDeviceId -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    // Folds the field hashes in declaration order with multiplier 31; the Long hash mixes the high
    // and low 32 bits of uptimeMillis.
    return (((verticalScrollPixels.hashCode() * 31
      + horizontalScrollPixels.hashCode()) * 31
      + uptimeMillis.hashCode()) * 31
      + inputDeviceId)
  }

  /**
   * The last field is printed under the label deviceId rather than inputDeviceId.
   */
  override fun toString(): String =
    "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels" +
      ",horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis" +
      ",deviceId=$inputDeviceId)"
}
