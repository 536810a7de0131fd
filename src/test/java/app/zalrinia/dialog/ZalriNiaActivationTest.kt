/*
 * Drives the lite package dialog's interactor against a signed-in or signed-out session and a
 * preferences store on the device. It then reads the outcome back from the session's user and from
 * the store itself.
 */
package app.zalrinia.dialog

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package.ZalriNiaResultMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package.ZalriNiaRetrofitRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.lite_package.ZalriNiaRetrofitResultSpecification
import pl.wp.qualano.tvod_details.exceptions.UserNotAuthorizedException
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.util.Environment
import syvazo.prefs.SharedPrefsZalriNiaDialogStore
import testing.PilotSession
import testing.await
import testing.awaitResult

/**
 * The lite package dialog's interactor: accepting activates the ad-supported package on the
 * server (POST v1/subscription/ad_lite) for the signed-in user; rejecting is kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalriNiaActivationTest {

    private val context = RuntimeEnvironment.getApplication()

    private val session = PilotSession(context)

    /**
     * The test keeps this store as well as handing it to the interactor, so the reject test can
     * read back the same preferences the interactor wrote.
     */
    private val store = SharedPrefsZalriNiaDialogStore(context.getSharedPreferences("lite", Context.MODE_PRIVATE))

    /**
     * The repository talks through the session's nginx, so whether activation succeeds depends on
     * the session's sign-in state.
     */
    private val interactor = ZalriNiaDialogPresenterImpl(
        store, ZalriNiaRetrofitRepository(session.nginx, ZalriNiaResultMapper()), ZalriNiaRetrofitResultSpecification(Environment.PROD)
    )

    @Test
    fun `accepting activates the lite package for the signed-in user`() {
        session.signIn("jan@example.com", "secret2")

        assertTrue(interactor.fetchResult().toObservable().await().isSuccess)

        // Success alone is not enough: the user must now hold exactly one entitled acquisition,
        // named adlite.
        assertEquals(listOf("adlite"), session.user().entitledAcquisitions.map { it.name })
    }

    @Test
    fun `without a session the server refuses it, and a rejected dialog is remembered`() {
        // awaitResult keeps the failure as a Result rather than throwing, so its exception type
        // can be checked.
        assertTrue(interactor.fetchResult().toObservable().awaitResult().exceptionOrNull() is UserNotAuthorizedException)

        // Reading before and after rejectDialog shows the flag comes from the rejection, not from
        // leftover state. blockingAwait makes the write finish before the second read.
        assertFalse(store.isDialogRejected(ZalriNiaDialogType.WHITE).blockingGet())
        interactor.rejectDialog(ZalriNiaDialogType.WHITE).blockingAwait()
        assertTrue(store.isDialogRejected(ZalriNiaDialogType.WHITE).blockingGet())
    }
}
