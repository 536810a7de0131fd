package screen

import android.content.Context
import he.MvpViewBase

/**
 * Routing of the VOD session presenter (vod.playback.VodPlaybackPresenter), which navigates nowhere
 * itself.
 */
interface VodPlaybackRouting : MvpViewBase<Context>
