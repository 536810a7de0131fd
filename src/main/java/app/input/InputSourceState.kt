package app.input

import androidx.compose.runtime.mutableStateOf

// Keeps the current input source in observable Compose state.
class InputSourceState(
    defaultSource: InputSource,
    private val onChange: (source: InputSource) -> Boolean
): InputSourceProvider {
    /**
     * Holds the wrapper, so reads of value from composition are tracked and recompose on update.
     */
    private val state = mutableStateOf<InputSource>(defaultSource)

    override val value: Int
        get() = state.value.value

    /**
     * The raw int is wrapped unchecked, and onChange is never invoked here.
     */
    fun update(value: Int) {
        state.value = InputSource(value)
    }
}
