package extensions

import io.reactivex.Observable
import java.text.Normalizer

/** Passes each item that meets [condition]; the first that does not ends the stream with [error] of it. */
fun <T : Any> Observable<T>.errorUnless(error: (T) -> Throwable, condition: (T) -> Boolean): Observable<T> =
    flatMap { if (condition(it)) Observable.just(it) else Observable.error(error(it)) }

/** The query in the composed Unicode form that the guide's search takes, as the phone's search sends it. */
fun String.normalizeForSearch(): String = Normalizer.normalize(this, Normalizer.Form.NFC)
