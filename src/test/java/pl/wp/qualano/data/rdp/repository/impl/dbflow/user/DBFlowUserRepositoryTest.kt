/*
 * Writes a User through DBFlowUserRepository and reads it back, using the mapper pair the
 * repository uses in each direction. It also checks how the read mapper treats stored names it
 * does not recognise. FlowManager is set up before each test on the Robolectric application and
 * destroyed after it. The repository's add, query and clear are awaited with blocking calls, so
 * each step finishes before the next one runs.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user

import android.app.Application
import app.model.CardVerification
import app.model.EntitledAcquisition
import app.model.User
import app.model.UserAgreements
import app.model.UserSubscription
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.UserLocation
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.entity.VerificationStatus
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DBFlowUserRepositoryTest {

    /**
     * The read mapper is kept in a field because the second test calls it on its own, without the
     * database.
     */
    private val toUser = UserDbModelToUserMapper(
        UserSubscriptionDbModelToUserSubscriptionMapper(),
        EntitledAcquisitionDbModelToEntitledAcquisitionMapper()
    )

    /**
     * The repository is built through DBFlowUserRepository_Factory.newInstance, with the write
     * mapper first and toUser second.
     */
    private val repository = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(
            UserSubscriptionToUserSubscriptionDbModelMapper(),
            EntitledAcquisitionToEntitledAcquisitionDbModelMapper()
        ),
        toUser
    )

    @Before
    fun setUp() = FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())

    @After
    fun tearDown() = FlowManager.destroy()

    @Test
    fun `a saved user is read back whole, and a cleared store reads back a guest`() {
        // Every field gets a value, including a subscription, agreements and an entitled
        // acquisition. The equality check therefore also covers the nested values the mappers
        // carry through the database.
        val user = User(
            id = 7,
            login = "anna@example.org",
            token = "t-7",
            type = UserType.PREMIUM,
            userAgreements = UserAgreements(isAgreement = true, isGdprAgreementRequired = true, agreementsUpdateTimeInMillis = 1_000L),
            advertTime = 30,
            subscriptions = listOf(UserSubscription(3, "Sport", 11, 12, 1999, isExtendable = true, endsAt = 100, paymentProvider = PaymentProvider.GOOGLE)),
            isNewUser = false,
            cardVerification = CardVerification(VerificationStatus.FINISHED),
            location = UserLocation.EU,
            entitledAcquisitions = listOf(EntitledAcquisition("adlite")),
            grOlUuid = "uuid",
            emailHash = "hash"
        )

        repository.add(user).blockingAwait()
        // Querying with UserDetailsDBFlowSpecification gives back a list holding the one saved
        // user.
        assertEquals(listOf(user), repository.query(UserDetailsDBFlowSpecification()).blockingFirst())

        repository.clear().blockingAwait()
        // After clear, the same query gives a single default User(), not an empty list.
        assertEquals(listOf(User()), repository.query(UserDetailsDBFlowSpecification()).blockingFirst())
    }

    @Test
    fun `stored names the mapper does not know read back as guest and not applicable`() {
        // None of "premium", "done" or "mars" is expected to be matched by the mapper, and the
        // checks below show what each of them falls back to.
        val user = toUser.mapOrThrow(UserDbModel(type = "premium", cardVerificationStatus = "done", location = "mars", subscriptions = listOf()))

        assertEquals(UserType.GUEST, user.type)
        assertEquals(VerificationStatus.NOT_APPLICABLE, user.cardVerification.status)
        assertEquals(null, user.location)
    }
}
