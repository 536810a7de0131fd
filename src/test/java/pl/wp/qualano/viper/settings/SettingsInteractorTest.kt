/*
 * Checks that the settings interactor writes settings through the DBFlow settings repository so
 * they are still there after a database restart. Three settings are saved, FlowManager is torn
 * down and started again, and a fresh interactor reads them back. Each step builds a new
 * interactor, so no state carries over in memory. FlowManager is started before every test and
 * destroyed after it, because the repositories need it.
 */
package pl.wp.qualano.viper.settings

import android.app.Application
import app.core.SwitchStub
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
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsInteractorTest {

    /**
     * Starts DBFlow on the Robolectric application, both before each test and partway through one
     * to stand for a restart.
     */
    private fun startApp() = FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())

    /**
     * Builds the interactor over real DBFlow repositories and specifications, with a switch stub
     * and a user repository made from its mappers.
     */
    private fun interactor() = SettingsInteractor(
        DBFlowSettingsRepository(),
        SettingsDBFlowSpecification(),
        SwitchStub(),
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ),
        UserDetailsDBFlowSpecification(),
    )

    @Before
    fun setUp() = startApp()

    @After
    fun tearDown() = FlowManager.destroy()

    @Test
    fun aChangedSettingIsKeptAfterTheAppRestartsAndLeavesTheOthers() {
        // blockingAwait makes each save finish before the next one starts and before the restart.
        interactor().saveAutoPlaySetup(true).blockingAwait()
        interactor().saveCellularUsagePermissionSetup(true).blockingAwait()
        interactor().saveBackgroundPlayingSetup(false).blockingAwait()

        // Tearing DBFlow down and starting it again stands for the app restart, and the read below
        // uses a new interactor on it.
        FlowManager.destroy()
        startApp()

        val settings = interactor().getSettings().blockingFirst()
        assertEquals(true, settings.autoPlayEnabled)
        assertEquals(true, settings.isCellularUsageAllowed)
        assertEquals(false, settings.keepPlayingInBackground)
        // Push notifications were never saved, so this checks that the untouched setting reads as
        // false.
        assertEquals(false, settings.pushesEnabled)
    }
}
