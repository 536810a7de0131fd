/*
 * When b receives the view, the presenter subscribes to both of its click streams. Each click
 * becomes the matching routing call, and stream errors go to ErrorHandler.handleInView.
 */
package pl.wp.qualano.viper.epg_origin_selection

import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeWithHandlers
import pl.wp.qualano.viper._base.ScreenRouter
import pl.wp.qualano.viper._base.ScreenState

class EpgOriginSelectionPresenter : f.f.a.a.b.a<EpgOriginSelectionView, ScreenRouter, EpgOriginSelectionRouting>(),
        f.f.a.b.b.a<EpgOriginSelectionView> {

    override fun d() = ScreenState

    override fun b(view: EpgOriginSelectionView?) {
        super.b(view)

        // With a null view the safe calls yield null, and no subscription is made for that stream.
        g(e()?.providerSelectionClicks?.subscribeWithHandlers(
                onNext = { i().openProviderSelection() },
                onError = { ErrorHandler.handleInView(it, e()) }))

        g(e()?.channelsSelectionClicks?.subscribeWithHandlers(
                onNext = { i().openChannelsSelection() },
                onError = { ErrorHandler.handleInView(it, e()) }))
    }

    override fun c() = EpgOriginSelectionRoutingImpl()
}
