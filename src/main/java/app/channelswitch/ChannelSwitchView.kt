/*
 * Marks the channel-switch view as an MVP view that can also display errors.
 */
package app.channelswitch

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface ChannelSwitchView : MvpView, ErrorView
