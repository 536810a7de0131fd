/*
 * Saves Agreements(rodo, mailing) through RetrofitAgreementsRepository on the session's `nginx`
 * service and waits for the outcome as a Result. The test saves once while signed out, expecting
 * UserNotAuthorizedException, then signs in and checks the account's agreements before and after a
 * second save.
 */
package pl.wp.qualano.viper.agreements_edition

import android.app.Application
import app.model.Agreements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit.agreements.RetrofitAgreementsRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.factory.AgreementsRetrofitSpecificationFactory
import pl.wp.qualano.tvod_details.exceptions.UserNotAuthorizedException
import testing.PilotSession
import testing.awaitResult

/**
 * Agreements saved as AgreementsEditionInteractor.saveAgreements sends them: the accepted terms and
 * the declined marketing reach the signed-in account on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementsSavingTest {

    private val session = PilotSession(RuntimeEnvironment.getApplication())
    private val agreements = RetrofitAgreementsRepository(session.nginx)

    /**
     * `toSingleDefault(Unit)` gives the completion a value, so the Observable emits once; an error
     * passes through into the Result.
     */
    private fun save(rodo: Boolean, mailing: Boolean) = agreements
        .update(AgreementsRetrofitSpecificationFactory().create(Agreements(rodo, mailing)))
        .toSingleDefault(Unit).toObservable().awaitResult()

    @Test
    fun `accepted agreements reach the account, and none are taken without a session`() {
        // No sign-in yet, so the save has no session.
        assertTrue(save(rodo = true, mailing = false).exceptionOrNull() is UserNotAuthorizedException)

        session.signIn("jan@example.com", "secret2")
        // The account starts with the terms not accepted, so the accepted value checked afterwards
        // comes from this save.
        assertFalse(session.user().userAgreements.isAgreement)
        save(rodo = true, mailing = false).getOrThrow()

        val saved = session.user().userAgreements
        // Terms accepted, marketing declined, exactly as sent.
        assertEquals(true to false, saved.isAgreement to saved.isMarketing)
    }
}
