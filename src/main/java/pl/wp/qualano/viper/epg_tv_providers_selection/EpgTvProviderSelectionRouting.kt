/*
 * Turns the provider-selection screen's results into UI actions: a toast naming the chosen
 * providers, opening the main screen, and a queued warning dialog whose confirm press is emitted
 * on dialogConfirmClicks. The toast suffix and the initial main tab both come from the current
 * activity's intent extras, so whoever starts that activity must put them there. Each public
 * method does nothing when A1() returns null.
 */
package pl.wp.qualano.viper.epg_tv_providers_selection

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProvider
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.data.screen_params.MainScreenParams
import pl.wp.qualano.util.SerializableUtils
import pl.wp.qualano.util.TextUtils
import pl.wp.qualano.util.ToastUtils
import pl.wp.qualano.viper.main.MainRouter
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.queue.DialogQueue

private const val INITIAL_MAIN_TAB_EXTRA = "INITIAL_MAIN_TAB_EXTRA"
private const val SELECTION_CONFIRM_MESSAGE_SUFFIX_EXTRA = "SELECTION_CONFIRM_MESSAGE_SUFFIX_EXTRA"

class EpgTvProviderSelectionRouting : f.f.a.a.c.a<AppCompatActivity>(),
    EpgTvProviderSelectionRouter {

    private val dialogConfirmClicksSubject = PublishSubject.create<Unit>()
    /**
     * share() gives every subscriber the same confirm events; because the source is a
     * PublishSubject, a subscriber added after a click does not receive that click.
     */
    override val dialogConfirmClicks: Observable<Unit> = dialogConfirmClicksSubject.share()

    private var mainRouter = MainRouter()

    override fun showChosenProviders(providers: List<EpgProvider>) {
        A1()?.let { activity ->

            val providersNames = when {
                // Only the first two names are used, so providers A, B and C produce "A <and> B".
                providers.size > 1 -> providers[0].name + " " + activity.getString(R.string.and) + " " + providers[1].name
                // An empty list falls to the else branch, which leaves let early, so no toast is
                // shown.
                providers.size == 1 -> providers[0].name
                else -> return@let
            }

            // The prefix gets its own trailing space, but the suffix is appended as is, so any
            // spacing before it must be in the extra itself.
            val toastPrefix = activity.getString(R.string.epg_tv_chosen_items_toast_prefix) + " "
            val toastSuffix = getConfirmMessageSuffix(activity.intent)
            ToastUtils.showToast(TextUtils.concat(toastPrefix, providersNames, toastSuffix), isSuccess = true)
        }
    }

    override fun openMainScreen() {
        A1()?.let {
            mainRouter.open(it, createScreenParams(it.intent))
        }
    }

    private fun createScreenParams(intent: Intent?): MainScreenParams {
        // A null intent or a missing extra gives a null mainTab, which is passed on as
        // initialMainTab.
        val mainTab = intent?.getSerializableExtra(INITIAL_MAIN_TAB_EXTRA)?.let {
            SerializableUtils.cast(it, MainTab::class) as MainTab
        }
        return MainScreenParams(false, initialMainTab = mainTab)
    }

    override fun showChannelsSelectionWillBeLostDialog(channelsCount: Int) {
        A1()?.let { activity ->
            val title = activity.getString(R.string.dialog_header_choose_channels_or_providers)
            // The warning string needs one placeholder, which is filled with the pluralized
            // channel count.
            val message = String.format(
                activity.getString(R.string.selected_channels_lost_after_choose_provider_warning),
                formatChannelsCount(channelsCount, activity)
            )

            val dialog = GenericDialog(
                context = activity,
                title = title,
                message = message,
                confirmButtonLabel = activity.getString(R.string.dialog_choose_provider),
                cancelButtonLabel = activity.getString(R.string.dialog_keep_channels_selection),
                onConfirmClickListener = { dialogConfirmClicksSubject.onNext(Unit) }
            )
            // The dialog is added to DialogQueue instead of being shown directly.
            DialogQueue.enqueue(dialog)
        }
    }

    private fun formatChannelsCount(channelsCount: Int, context: Context): String {
        // channelsCount both selects the plural form and fills that form's placeholder.
        val channelsNumberFormat = context.resources.getQuantityString(
            R.plurals.channel_package_channel_number,
            channelsCount,
            channelsCount
        )
        return channelsNumberFormat
    }

    private fun getConfirmMessageSuffix(intent: Intent?): String {
        // A missing extra gives an empty suffix, so the toast ends right after the provider names.
        return intent?.getStringExtra(SELECTION_CONFIRM_MESSAGE_SUFFIX_EXTRA) ?: ""
    }
}
