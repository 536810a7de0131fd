/*
 * Player error without a message, whose equality and hash depend on errorId and url.
 */
package pl.wp.player

class SegmentException protected constructor() : WPPlayerException(null as String?) {

    private var errorId: Int = 0
    private var url: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SegmentException) {
            return false
        }
        if (errorId != other.errorId) {
            return false
        }
        if (url != other.url) {
            return false
        }
        return true
    }

    /**
     * A null url hashes to 0, so errorId 2 with no url gives 62.
     */
    override fun hashCode(): Int = errorId * 31 + url.hashCode()

    override fun toString(): String = "SegmentException(errorId=$errorId, url=$url)"
}
