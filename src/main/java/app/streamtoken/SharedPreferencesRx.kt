package app.streamtoken

import android.content.SharedPreferences
import xk.i_2
import xk.j_2

/**
 * Reads the current value once per subscription; it does not emit later changes.
 */
fun SharedPreferences.preferenceStream(key: String): i_2<String> {
    return createPreferenceStream(this, key)
}

private fun createPreferenceStream(
    sharedPreferences: SharedPreferences,
    key: String
): i_2<String> {
    return i_2.e { emitter: j_2<String> ->
        emitPreference(sharedPreferences, key, emitter)
    }
}

private fun emitPreference(
    sharedPreferences: SharedPreferences,
    key: String,
    emitter: j_2<String>
) {
    val value = sharedPreferences.getString(key, null)
    // A missing key completes empty instead of erroring, so callers can skip work without a token.
    if (value == null) {
        emitter.onComplete()
    } else {
        emitter.onSuccess(value)
    }
}
