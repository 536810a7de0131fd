package app.channelswitch

import jy.ErrorView
import ub.MvpView

interface ChannelSwitchView : MvpView, ErrorView
