/*
 * Wraps a string preference read in a Maybe that reads again on each subscription, so it reflects
 * later writes.
 */
package app.streamtoken

import android.content.SharedPreferences
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

fun SharedPreferences.preferenceStream(key: String): Maybe<String> {
    return createPreferenceStream(this, key)
}

private fun createPreferenceStream(
    sharedPreferences: SharedPreferences,
    key: String
): Maybe<String> {
    return Maybe.create { emitter: MaybeEmitter<String> ->
        emitPreference(sharedPreferences, key, emitter)
    }
}

private fun emitPreference(
    sharedPreferences: SharedPreferences,
    key: String,
    emitter: MaybeEmitter<String>
) {
    val value = sharedPreferences.getString(key, null)
    // A missing key yields an empty Maybe rather than an error or a null value.
    if (value == null) {
        emitter.onComplete()
    } else {
        emitter.onSuccess(value)
    }
}
