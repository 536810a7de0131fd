package pl.wp.qualano.viper.androidtv.channel_not_subscribed

import app.navigation.Destination

/**
 * Where the not-subscribed dialog's button leads: the package list.
 */
object ChannelNotSubscribedNoOp : Destination
