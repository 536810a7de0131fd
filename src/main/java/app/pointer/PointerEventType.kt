package app.pointer

/**
 * The kind of a pointer event. Actions other than down, up and move map to [Other].
 */
@JvmInline
public value class PointerEventType(private val value: Int) {
    /**
     * Other is 0, Press 1, Release 2, Move 3; values compare by this number alone.
     */
    public companion object {
        public val Other: PointerEventType = PointerEventType(0)
        public val Press: PointerEventType = PointerEventType(1)
        public val Release: PointerEventType = PointerEventType(2)
        public val Move: PointerEventType = PointerEventType(3)
    }
}
