/*
 * Builds ZalriNiaPromoUseCase2 from stubs: a user repository that always emits one freemium user,
 * a rejection store that reports the package view as never rejected, and a remote config carrying
 * the given window. With the user type and rejection fixed, the window is the only input a test
 * varies. The one test shows that a window starting a day from now yields false.
 */
package pl.wp.qualano.usecase

import app.core.RemoteConfigSource
import app.model.RemoteConfig
import app.model.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.entity.ZalriNiaPromoTimeWindow
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import zalrinia.ZalriNiaRejectionStore

/**
 * The main screen's lite promo check: a freemium user who never rejected the package view sees it
 * only while the remote config's promo window is open.
 */
class ZalriNiaPromoUseCase2Test {

    private val freemiumUser = object : Repository<User> {
        // Observable.just emits the one-user list once and completes, whatever the specification.
        override fun query(specification: Specification): Observable<List<User>> = Observable.just(listOf(User(type = UserType.FREEMIUM)))
    }

    private val neverRejected = object : ZalriNiaRejectionStore {
        override fun rejectPackageView(): Completable = Completable.complete()
        // Never rejected, so rejection cannot be the reason the promo is hidden.
        override fun isPackageViewRejected(): Single<Boolean> = Single.just(false)
    }

    private fun promoFor(window: ZalriNiaPromoTimeWindow) = ZalriNiaPromoUseCase2(
        GetCurrentUser(freemiumUser, object : UserDetailsSpecification {}),
        object : RemoteConfigSource {
            override fun getRemoteConfig(): Single<RemoteConfig> = Single.just(RemoteConfig(zalriNiaPromoTimeWindow = window))
        },
        neverRejected
    )

    @Test
    fun `a window that starts tomorrow is not open yet`() {
        // Both ends are relative to now, so the result does not depend on the calendar date; the
        // start lies one day ahead and the end eight days ahead.
        val window = ZalriNiaPromoTimeWindow(DateTime.now().plusDays(1), DateTime.now().plusDays(8))
        assertFalse(promoFor(window).shouldShowPromo().blockingGet())
    }
}
