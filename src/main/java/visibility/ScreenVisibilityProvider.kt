package visibility

import io.reactivex.Observable
import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * A screen that tells when it becomes visible or hidden.
 */
interface ScreenVisibilityProvider {
    fun observeVisibility(): Observable<ScreenVisibilityEvent>
}
