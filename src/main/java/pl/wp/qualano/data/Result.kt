package pl.wp.qualano.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * A value being loaded: first Loading, then Success with the data or Error with the cause.
 */
sealed interface Result2<out T> {
    object Loading : Result2<Nothing>
    data class Success<T>(val data: T) : Result2<T>
    data class Error(val throwable: Throwable) : Result2<Nothing>
}

/**
 * Emits [Result2.Loading] first, then each value as [Result2.Success]; a failure ends with [Result2.Error].
 */
internal fun <R> Flow<R>.asResult(): Flow<Result2<R>> {
    // The error is caught after map, so failures upstream or in map become Error, and collection
    // stops after it.
    return this
        .map<R, Result2<R>> { value -> Result2.Success(value) }
        .catch { error -> emit(Result2.Error(error)) }
        .onStart { emit(Result2.Loading) }
}


internal fun <R> Flow<Result2<R>>.doOnError(action: (Throwable) -> Unit): Flow<Result2<R>> {
    // Each item passes through unchanged; the action runs before downstream sees the error.
    return onEach {
        if (it is Result2.Error) {
            action(it.throwable)
        }
    }
}


/**
 * Sharing stays alive 5000 ms after the last subscriber leaves, so brief gaps in collection do not
 * restart the upstream flow.
 */
@Suppress("MagicNumber", "NoNameShadowing")
internal fun <T : Any> Flow<T>.stateIn(
    scope: CoroutineScope,
    initialValue: T,
    started: SharingStarted = SharingStarted.WhileSubscribed(5000)
): StateFlow<T> {
    return stateIn(
        scope = scope,
        started = started,
        initialValue = initialValue
    )
}
