/*
 * Shows a dialog fragment whose content comes from its arguments Bundle: stream token, channel id,
 * device name, user IP and a manifest flag. It hands these values, the button texts and the click
 * streams to an injected presenter. The manifest flag picks both the title and the message
 * template. The message is formatted with the device name and IP, then turned into styled text. On
 * error, the dialog shows the error and dismisses itself.
 */
package pl.wp.qualano.viper.stream_already_watched

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import bp.StreamIsAlreadyWatchedView
import dagger.hilt.android.AndroidEntryPoint
import g9.Observable
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.util.ErrorHandler
import vh.clicks
import vh.toSpanned
import ye.ViewIds
import java.util.Locale
import javax.inject.Inject

/**
 * Dialog shown when the stream is already watched on another device.
 */
@AndroidEntryPoint
class StreamIsAlreadyWatchedDialog :
    BaseDialog<StreamIsAlreadyWatchedView>(),
    StreamIsAlreadyWatchedView {

    @Inject
    lateinit var streamIsAlreadyWatchedPresenter:
        @JvmSuppressWildcards Presenter<StreamIsAlreadyWatchedView>

    override fun getPresenter(): Presenter<StreamIsAlreadyWatchedView> = streamIsAlreadyWatchedPresenter

    /**
     * The value is read once, on first access, so later changes to the arguments are not seen.
     * When there are no arguments the value is false, which selects the already-watched title and
     * the error_300 template.
     */
    val isCausedByManifest: Boolean by lazy {
        arguments?.getBoolean("IS_CAUSED_BY_MANIFEST") ?: false
    }

    override fun close() {
        dismiss()
    }

    override fun getLayoutId(): Int = R.layout.stream_is_already_watched_dialog

    /**
     * Each call looks the button up again and returns a new click Observable. requireView throws
     * if there is no view yet or the view is gone.
     */
    override fun positiveClicks(): Observable<Unit> = requireView().findViewById<Button>(ViewIds.btnPositive).clicks()

    override fun footerHyperlinkClicks(): Observable<Unit> = requireView()
        .findViewById<TextView>(ViewIds.txtFooterHyperlink).clicks()

    override fun negativeClicks(): Observable<Unit> =
        requireView().findViewById<Button>(ViewIds.btnNegative).clicks()

    // Falls back to -997 when the dialog has no arguments
    override fun getChannelId(): Int =
        arguments?.getInt("ALREADY_WATCHED_CHANNEL_ID_EXTRA") ?: "-997".toInt()

    /**
     * The layout's footer text is replaced with the styled hyperlink string, and
     * footerHyperlinkClicks reports taps on it.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val txtFooterHyperlink: TextView = requireView()
            .findViewById(ViewIds.txtFooterHyperlink)
        txtFooterHyperlink.text =
            getString(R.string.dialog_stream_is_already_watched_footer_hyperlink).toSpanned()
    }

    /**
     * The template's format arguments are filled in order: device name first, then user IP. If the
     * arguments are missing, both are empty strings.
     */
    override fun getMessage(): CharSequence = String.format(
        Locale.getDefault(),
        getString(messageTemplate),
        deviceName,
        userIp
    ).toSpanned()

    /**
     * The text is uppercased with the device's default locale, so the result depends on the
     * current locale.
     */
    override fun getPositiveButtonText(): String =
        getString(R.string.dialog_stream_is_already_watched_positive_button).uppercase(Locale.getDefault())

    /**
     * The error is shown first and the dialog is then dismissed, because close only calls dismiss.
     */
    override fun onError(error: Throwable) {
        ErrorHandler.showError(error, requireContext())
        close()
    }

    /**
     * Returns an empty string when there are no arguments or the key is absent.
     */
    override fun getAlreadyWatchedStreamToken(): String =
        arguments?.getString("ALREADY_WATCHED_STREAM_TOKEN_EXTRA") ?: ""

    override fun getNegativeButtonText(): String =
        getString(R.string.dialog_stream_is_already_watched_negative_button).uppercase(Locale.getDefault())

    override fun getTitle(): String = if (isCausedByManifest) {
        getString(R.string.dialog_stream_took_by_other_device_title)
    } else {
        getString(R.string.dialog_stream_already_watched_title)
    }

    val deviceName: String
        get() = arguments?.getString("ALREADY_WATCHED_DEVICE_NAME_EXTRA") ?: ""

    @get:StringRes
    val messageTemplate: Int
        get() = if (isCausedByManifest) R.string.error_907 else R.string.error_300

    val userIp: String
        get() = arguments?.getString("ALREADY_WATCHED_USER_IP_EXTRA") ?: ""
}
