/*
 * Dagger module for the main screen's presenters. It provides two PlayerViewDelegate bindings, one
 * unqualified and one under PlayerControllerDelegate. It also adds a screen visibility tracker to
 * a qualified presenter set and merges that set into one presenter. Every binding here is
 * PresenterScope, so each is built once per scope instance.
 */
package app.presenters

import app.core.presenterList
import app.player.view.PlayerViewDelegate
import app.player.view.PlayerViewDelegate2
import app.visibility.ScreenVisibilityFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Qualifier
import app.view2.Presenter
import pl.wp.player.PlayerController
import pl.wp.qualano.viper.tv.TvView

@Module
abstract class MainScreenModule {

    /** The main screen's presenters: the set's members and the presenter combined from them. */
    @Qualifier
    annotation class MainScreenPresenters

    /** The player view delegate bound through the controller provider. */
    @Qualifier
    annotation class PlayerControllerDelegate

    /**
     * JvmStatic lets Dagger call these providers without creating a module instance.
     */
    @Module
    companion object {

        /**
         * Both delegate providers wrap the same controller and presenter in a
         * PlayerViewDelegate2.
         */
        @PresenterScope
        @Provides
        @JvmStatic
        fun createPlayerPresenter(
            wpPlayer: PlayerController,
            playerPresenter: Presenter<*>
        ): PlayerViewDelegate =
            PlayerViewDelegate2(wpPlayer, playerPresenter)

        /**
         * A separate scoped binding, so it yields a PlayerViewDelegate2 instance distinct from the
         * unqualified one within the same scope.
         */
        @PresenterScope
        @Provides
        @PlayerControllerDelegate
        @JvmStatic
        fun createPlayerController(
            wpPlayer: PlayerController,
            playerPresenter: Presenter<*>
        ): PlayerViewDelegate =
            PlayerViewDelegate2(wpPlayer, playerPresenter)

        @PresenterScope
        @MainScreenPresenters
        @IntoSet
        @Provides
        @JvmStatic
        fun createMainScreenPresenter(factory: ScreenVisibilityFactory): Presenter<TvView> {
            // This literal identifies the main screen to createScreenTracker.
            return factory.createScreenTracker("ekran_glowny")
        }

        /**
         * The set and the combined presenter share one qualifier, and Dagger tells them apart by
         * type: a Set versus a single Presenter. The set holds every IntoSet contribution under
         * this qualifier.
         */
        @PresenterScope
        @MainScreenPresenters
        @Provides
        @JvmStatic
        fun combinePresenters(
            @MainScreenPresenters presenters: Set<@JvmSuppressWildcards Presenter<TvView>>
        ): Presenter<TvView> = presenterList(*presenters.toTypedArray())
    }
}
