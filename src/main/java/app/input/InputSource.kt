package app.input

// Kind of input the user interacts with: touch or keyboard.
@JvmInline
value class InputSource(val value: Int) {
    /**
     * Any value other than the two companion constants prints as "Error" rather than throwing.
     */
    override fun toString(): String = when (value) {
        Touch.value -> "Touch"
        Keyboard.value -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val Touch = InputSource(1)
        val Keyboard = InputSource(2)
    }
}
