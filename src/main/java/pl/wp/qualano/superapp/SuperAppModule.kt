/*
 * Provider methods that build the shared objects of the super app: a coroutine scope, cookie and
 * preference access, JSON settings and a lazily fetched cookie replication config. They also wire
 * the media playback bridge: the StateDrivenPlayer is wrapped in a MediaSession, and a session
 * token points at InjectedMediaSessionService through its component name. The player state and
 * user intent flows are each created once as mutable flows and handed out again as read-only views
 * of the same instances.
 */
package pl.wp.qualano.superapp

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.webkit.CookieManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.Json
import pl.wp.qualano.coroutines.util.SuspendingLazy
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import pl.wp.qualano.superapp.openfm.player_bridge.StateDrivenPlayer
import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState
import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig
import pl.wp.qualano.superapp.web_service.usecase.FetchWebServicesConfig

class SuperAppModule {
    /**
     * The scope follows the process lifecycle, so its coroutines are cancelled only when that
     * lifecycle is destroyed.
     */
    fun provideCoroutineScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycle.coroutineScope

    fun providesCookieManager(): CookieManager = CookieManager.getInstance()

    // The config is fetched once, on first use
    fun provideCookieReplicationConfig(
        fetchWebServicesConfig: FetchWebServicesConfig
    ): suspend () -> CookieReplicationConfig {
        return SuspendingLazy { fetchWebServicesConfig() }
    }

    fun providesSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun providesJson(): Json {
        // Unknown keys are skipped instead of failing decoding, and lenient mode accepts relaxed
        // JSON such as unquoted strings.
        return Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    fun provideMediaSession(player: StateDrivenPlayer, applicationContext: Context): MediaSession {
        return MediaSession.Builder(applicationContext, player)
            .build()
    }

    fun provideComponentName(applicationContext: Context): ComponentName {
        // The session token below is built from this component name, so controllers connect to
        // InjectedMediaSessionService.
        return ComponentName(applicationContext, InjectedMediaSessionService::class.java)
    }

    fun providePlayerState(): MutableStateFlow<PlayerState> {
        // The flow starts from a default PlayerState, so collectors get a value before the player
        // reports anything.
        return MutableStateFlow(PlayerState())
    }

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the intent,
     * and intents emitted with no subscribers are lost.
     */
    fun provideMutableUserIntentFlow(): MutableSharedFlow<UserIntent> = MutableSharedFlow()

    /**
     * These return the same flow objects typed read-only, so only holders of the mutable type can
     * emit.
     */
    fun provideUserIntentFlow(flow: MutableSharedFlow<UserIntent>): SharedFlow<UserIntent> = flow

    fun providePlayerStateFlow(
        state: MutableStateFlow<PlayerState>
    ): StateFlow<PlayerState> = state

    fun provideSessionToken(componentName: ComponentName, applicationContext: Context): SessionToken {
        return SessionToken(applicationContext, componentName)
    }
}
