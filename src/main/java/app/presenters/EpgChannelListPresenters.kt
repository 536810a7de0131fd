/*
 * Combines the EPG channel list presenter and a scroll-event presenter for EpgView into one
 * presenter through presenterList, passing them in that fixed order.
 */
package app.presenters

import app.core.presenterList
import app.epg.EpgPresenter
import app.epg.EpgView
import app.main.ScrollEventPresenter
import app.view2.Presenter

abstract class EpgChannelListPresenters {
    companion object {
        fun createEpgPresenter(epgChannelListPresenter: EpgPresenter, navigationVisibilityPresenter: ScrollEventPresenter<EpgView>): Presenter<EpgView> {
            return presenterList(epgChannelListPresenter, navigationVisibilityPresenter)
        }
    }
}
