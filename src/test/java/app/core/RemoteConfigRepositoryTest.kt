package app.core

import android.app.Application
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.TryAndBuy
import pl.wp.qualano.data.entity.TurnOffAdsLand
import pl.wp.qualano.di.module.util.JsonModule
import pl.wp.qualano.di.module.util.RemoteConfigModule
import pl.wp.qualano.superapp.firebase.FirebaseReadySignal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRepositoryTest {

    /** The app's start path: defaults registered as QualanoApp does, one fetch, then the cache. */
    @Test
    fun configComesFromTheAppDefaultsAndIsFetchedOnce() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        val ready = CompletableDeferred<FirebaseReadySignal>()
        val repository = RemoteConfigRepository(RemoteConfigModule.provideRemoteConfig(), JsonModule().provideJson(),
            RemoteConfigModule.provideEventCache(), ready)

        val first = repository.getRemoteConfig().test()
        // With the stand-in server set (by another of the run's tests), the fetch asks it off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (first.valueCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val config = first.assertComplete().values().single()

        // No remote banner JSON: each banner falls back to its own default type.
        assertTrue(config.tryAndBuyPrerollBannerConfiguration is TryAndBuy)
        assertTrue(config.turnOffAdsConfigurationLand is TurnOffAdsLand)
        assertTrue(ready.isCompleted)
        assertSame(config, repository.getRemoteConfig().test().values().single())
    }
}
