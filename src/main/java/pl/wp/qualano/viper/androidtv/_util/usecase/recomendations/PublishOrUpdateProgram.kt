package pl.wp.qualano.viper.androidtv._util.usecase.recomendations

import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import io.reactivex.Completable

class PublishOrUpdateProgram(
        private val previewChannelHelper: PreviewChannelHelper
) {

    /**
     * Updates the program already published under programId, or publishes it when the home screen
     * has none.
     */
    fun publish(program: PreviewProgram, programId: Long): Completable = Completable.fromAction {
        if (previewChannelHelper.getPreviewProgram(programId) != null) {
            previewChannelHelper.updatePreviewProgram(programId, program)
        } else {
            previewChannelHelper.publishPreviewProgram(program)
        }
    }
}
