/*
 * Checks two update-related decisions under Robolectric. An update manager built on the module's
 * app update manager, with a remote config source that answers with a default RemoteConfig, must
 * report no immediate update. The release-build use case must answer true for one version code and
 * false for another.
 */
package app.update

import android.app.Application
import android.content.Context
import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import app.model.RemoteConfig
import io.reactivex.Single
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.di.module.util.AppUpdateModule
import pl.wp.qualano.usecase.IsReleaseBuildUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppUpdateManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun `the start is told of no immediate update when none is offered`() {
        // Answers with a RemoteConfig built from its defaults, which is the case where no update
        // is offered.
        val config = object : RemoteConfigSource {
            override fun getRemoteConfig() = Single.just(RemoteConfig())
        }
        val manager = InAppUpdateManager(AppUpdateModule.createAppUpdateManager(context), config,
            DeviceTypeChecker(context), IsReleaseBuildUseCase(1723089852))

        assertFalse(manager.isImmediateUpdateAvailable().blockingGet())
        manager.unregister()
    }

    @Test
    fun `only a release version code counts as a release build`() {
        assertTrue(IsReleaseBuildUseCase(1723089852)().blockingGet())
        assertFalse(IsReleaseBuildUseCase(4030000)().blockingGet())
    }
}
