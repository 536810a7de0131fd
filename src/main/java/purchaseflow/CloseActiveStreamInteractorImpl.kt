/*
 * Implements CloseActiveStreamInteractor by returning StreamCloser's Completable directly, with no
 * added scheduling or error handling.
 */
package purchaseflow

import io.reactivex.Completable
import app.streamtoken.StreamCloser
import app.ui2.BaseInteractor

internal class CloseActiveStreamInteractorImpl(
    private val closeActiveStreamUseCase: StreamCloser,
) : BaseInteractor(), CloseActiveStreamInteractor {
    override fun closeActiveStream(): Completable = closeActiveStreamUseCase.closeActiveStream()
}
