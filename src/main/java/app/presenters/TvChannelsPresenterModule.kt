/*
 * Dagger module for the all-channels TV screen. It adds a screen visibility tracker to the
 * TvChannelsPresenter set and merges that set with presenterGroup into one presenter. Both
 * bindings are presenter-scoped.
 */
package app.presenters

import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import soldatix.SoldaTixView
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import app.view2.Presenter

@Module
abstract class TvChannelsPresenterModule {

    @Module
    companion object {

        /**
         * The set and the result share the qualifier and are told apart only by type, a Set versus
         * a single Presenter.
         */
        @PresenterScope
        @TvChannelsPresenter
        @Provides
        @JvmStatic
        fun combinePresenters(@TvChannelsPresenter presenters: Set<@JvmSuppressWildcards Presenter<SoldaTixView>>): Presenter<SoldaTixView> =
            presenterGroup(*presenters.toTypedArray())

        @PresenterScope
        @TvChannelsPresenter
        @IntoSet
        @Provides
        @JvmStatic
        fun createTvChannelsPresenter(factory: ScreenVisibilityFactory): Presenter<SoldaTixView> {
            // This literal identifies the all-channels screen to createScreenTracker.
            return factory.createScreenTracker("program_tv_wszystkie_kanaly")
        }
    }
}
