/*
 * Converts y_2 values to Android TtsSpan objects. a0_2 values become verbatim spans built with
 * TtsSpan.VerbatimBuilder.
 */
package app.text2

import android.text.style.TtsSpan
import androidx.compose.ui.text.a0_2
import androidx.compose.ui.text.y_2

fun y_2.toTtsSpan(): android.text.style.TtsSpan =
    when (this) {
        is a0_2 -> {
            toVerbatimTtsSpan()
        }
    }

fun a0_2.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(a()).build()
}
