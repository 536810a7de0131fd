/*
 * Provides super-app wiring through companion functions: a fixed version, a new deferred for a
 * readiness signal, a condition that holds off televisions, and a page channel.
 */
package superapp.di

import app.core.DeviceTypeChecker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import pl.wp.qualano.superapp.firebase.FirebaseReadySignal
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.service.SuperAppCondition
import pl.wp.qualano.app.version.AppVersion

abstract class SuperAppDependencies {

    companion object {

        fun provideVersion(): AppVersion =
            AppVersion("4.3.0-hms-mobile")

        /**
         * Each call returns a new uncompleted deferred, so callers share one only if the same
         * instance is passed to them.
         */
        fun provideScope(): CompletableDeferred<FirebaseReadySignal> = CompletableDeferred()

        // The super app is only available on devices that are not televisions.
        fun provideService(deviceTypeChecker: DeviceTypeChecker): SuperAppCondition =
                SuperAppCondition { !deviceTypeChecker.isTelevision() }

        /**
         * Holds at most one pending page; sending another replaces the unread one instead of
         * suspending the sender.
         */
        fun provideSuperAppChannel(): Channel<SuperAppPage> =
            Channel(
                capacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
    }
}
