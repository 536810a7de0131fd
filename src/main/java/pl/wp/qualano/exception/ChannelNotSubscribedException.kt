package pl.wp.qualano.exception

import android.app.Activity
import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedErrorDialog

/**
 * The channel is kept only to be printed into the log message below.
 */
class ChannelNotSubscribedException(private val channel: Channel) : BaseShownInDialogException() {


    override val message: String = "Given channel is not subscribed by a current user. Channel: $channel"

    override fun getUserMessage(context: Context): String = context.getString(R.string.channel_not_authorized_text)

    /**
     * An activity reported by the base class is preferred over the passed context; if neither is
     * available, the base class refuses the context.
     */
    override fun show(context: Context) {
        when {
            context.hasActivityBaseContext() -> showDialog(context.unwrapBaseContext())
            context is Activity -> showDialog(context)
            else -> super.show(context)
        }
    }

    /**
     * The dialog builds its own content, so the text from getUserMessage is not passed in.
     */
    override fun showDialog(context: Context) {
        ChannelNotSubscribedErrorDialog().enqueueFragment(context)
    }
}
