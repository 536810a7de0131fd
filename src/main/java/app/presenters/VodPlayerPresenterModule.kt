/*
 * Dagger module for VOD playback. It adds a screen visibility tracker to the VodPlayerPresenters
 * set and merges that set with presenterGroup into one presenter. Both bindings are
 * presenter-scoped.
 */
package app.presenters

import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import app.view2.Presenter
import pl.wp.qualano.viper.player.PlayerControl

@Module
abstract class VodPlayerPresenterModule {

    @Module
    companion object {
        /**
         * The set holds every IntoSet contribution under VodPlayerPresenters, including the
         * tracker below.
         */
        @PresenterScope
        @VodPlayerPresenters
        @Provides
        @JvmStatic
        fun combinePresenters(@VodPlayerPresenters presenters: Set<@JvmSuppressWildcards Presenter<PlayerControl>>): Presenter<PlayerControl> =
            presenterGroup(*presenters.toTypedArray())

        @PresenterScope
        @IntoSet
        @VodPlayerPresenters
        @Provides
        @JvmStatic
        fun createVodPresenter(factory: ScreenVisibilityFactory): Presenter<PlayerControl> {
            // This literal identifies the VOD playback screen to createScreenTracker.
            return factory.createScreenTracker("vod_odtwarzanie")
        }
    }
}
