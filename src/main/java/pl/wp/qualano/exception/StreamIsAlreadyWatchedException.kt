/*
 * Carries an API error with code "300" for a stream that is already being watched, and shows it as
 * a dialog. The error's info JSON is parsed into a StreamIsAlreadyWatchedErrorModel, mapped to a
 * domain error, and handed together with isCausedByManifest to
 * StreamIsAlreadyWatchedDialogStarter.
 */
package pl.wp.qualano.exception

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.internal.managers.ViewComponentManager
import errorhandling.DialogAwareError
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiErrorModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.mapper.StreamIsAlreadyWatchedErrorModelToStreamIsAlreadyWatchedErrorMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data.error.StreamIsAlreadyWatchedErrorModel
import pl.wp.qualano.viper.stream_already_watched.StreamIsAlreadyWatchedDialogStarter

data class StreamIsAlreadyWatchedException(
    private val apiErrorModel: NewApiErrorModel,
    private val isCausedByManifest: Boolean = false
) : ApiException("300", apiErrorModel.toString()), DialogAwareError {

    private var streamIsAlreadyWatchedDialogStarter: StreamIsAlreadyWatchedDialogStarter =
        StreamIsAlreadyWatchedDialogStarter()

    /**
     * Lazy, so parsing and mapping run when the first dialog is shown, not at construction; if
     * they throw, the next access tries again.
     */
    private val streamIsAlreadyWatchedError by lazy {
        StreamIsAlreadyWatchedErrorModelToStreamIsAlreadyWatchedErrorMapper()
            .mapOrThrow(
                from = parsedErrorModel
            )
    }

    /**
     * Parsed anew on each read: Gson returns null for empty JSON, and both that case and malformed
     * JSON become a MappingException.
     */
    private val parsedErrorModel: StreamIsAlreadyWatchedErrorModel
        get() = try {
            Gson().fromJson(apiErrorModel.info, StreamIsAlreadyWatchedErrorModel::class.java)
                ?: throw MappingException(this)
        } catch (ex: JsonSyntaxException) {
            throw MappingException(this)
        }

    override fun showDialog(context: Context) {
        streamIsAlreadyWatchedDialogStarter.show(
            context,
            streamIsAlreadyWatchedError,
            isCausedByManifest
        )
    }

    /**
     * Hilt fragment contexts are unwrapped to their Activity base, and an Activity is used as is;
     * any other context makes error() throw an IllegalStateException.
     */
    override fun show(context: Context) {
        when {
            context.isWrappedInActivity -> showDialog(context.unwrapBaseContext())
            context is Activity -> showDialog(context)
            else -> error(context)
        }
    }

    private val Context.isWrappedInActivity: Boolean
        get() = this is ViewComponentManager.FragmentContextWrapper && baseContext is Activity

    private fun Context.unwrapBaseContext() = (this as ViewComponentManager.FragmentContextWrapper).baseContext
}
