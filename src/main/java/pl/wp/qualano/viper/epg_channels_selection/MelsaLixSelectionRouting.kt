/*
 * Turns the channel-selection screen's navigation requests into a toast, queued dialogs, finish()
 * calls and a hop to the main screen. Each method first takes its context from A1() and returns
 * without doing anything when that is null, so calls made after it is gone are dropped. Extras
 * from that context's intent set the toast's suffix and the main tab to open. One MainRouter is
 * created with this object and used for every main-screen navigation.
 */
package pl.wp.qualano.viper.epg_channels_selection

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.data.screen_params.MainScreenParams
import pl.wp.qualano.util.SerializableUtils
import pl.wp.qualano.util.TextUtils
import pl.wp.qualano.util.ToastUtils
import pl.wp.qualano.viper.main.MainRouter
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.queue.DialogQueue

class MelsaLixSelectionRouting : f.f.a.a.c.a<AppCompatActivity>(), MelsaLixSelectionNavigator {

    private val mainRouter: MainRouter = MainRouter()

    override fun showChannelsSelectedToast(channels: List<EpgChannel>) {
        val context = A1() ?: return

        // An empty selection shows no toast at all, rather than a message counting zero channels.
        if (channels.isEmpty()) {
            return
        }

        // The size is passed twice: once to choose the plural form and once as the number inserted
        // into it, so 3 channels gives the plural form for 3 with "3" filled in.
        val itemCountText = context.resources.getQuantityString(
                R.plurals.channel_package_channel_number,
                channels.size,
                channels.size
        )

        val prefix = "${context.getString(R.string.epg_tv_chosen_items_toast_prefix)} "
        val suffix = getConfirmMessageSuffix(context.intent)
        val message = TextUtils.join(prefix, itemCountText, suffix)

        ToastUtils.instance.show(message, isCustom = true)
    }

    private fun getConfirmMessageSuffix(intent: Intent?): String {
        // A null intent or a missing extra both yield an empty suffix, so the toast still shows
        // prefix and count.
        return intent?.getStringExtra("SELECTION_CONFIRM_MESSAGE_SUFFIX_EXTRA") ?: ""
    }

    override fun showSelectionsWillBeLostConfirmationDialog() {
        val context = A1() ?: return

        val title = context.getString(R.string.dont_you_want_to_pick_channels)
        val body = context.getString(R.string.selected_channels_lost_warning)
        val positiveAction = context.getString(R.string.dont_pick)
        val negativeAction = context.getString(R.string.dialog_cancel)

        // Only the positive button calls finish(), so choosing cancel keeps the screen and its
        // current selections.
        DialogQueue.enqueue(GenericDialog(
                context = context,
                header = title,
                message = body,
                positiveButtonText = positiveAction,
                negativeButtonText = negativeAction,
                positiveCallback = { context.finish() }
        ))
    }

    override fun navigateToMainTab() {
        val context = A1() ?: return

        mainRouter.navigateTo(context, parseScreenParams(context.intent))
    }

    private fun parseScreenParams(intent: Intent?): MainScreenParams {
        // Without the extra, initialMainTab stays null and is passed on as null in the screen
        // params.
        val initialMainTab =
                intent?.getSerializableExtra("INITIAL_MAIN_TAB_EXTRA")?.let {
                    SerializableUtils.deserialize(it, MainTab::class)
                }

        return MainScreenParams(false, initialMainTab = initialMainTab)
    }

    override fun closeScreen() {
        A1()?.run {
            finish()
        }
    }

    override fun showChannelSelectionRequestDialog() {
        val context = A1() ?: return

        val header = context.getString(R.string.dialog_header_channel_selection_request)
        val body = context.getString(R.string.dialog_message_channel_selection_request)
        val okAction = context.getString(R.string.dialog_ok)

        // The single OK button sits in the negative slot and has no callback of its own.
        val dialog = GenericDialog(
                context = context,
                header = header,
                message = body,
                negativeButtonText = okAction
        )

        DialogQueue.enqueue(dialog)
    }
}
