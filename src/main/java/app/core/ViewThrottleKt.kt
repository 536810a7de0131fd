/*
 * Emits a view's first click, then ignores further clicks for durationInMillis (default 200 ms).
 */
package app.core

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun View.throttleClicks(durationInMillis: Long = 200L): Observable<Unit> {
    return this.clicks().throttleFirst(durationInMillis, TimeUnit.MILLISECONDS)
}
