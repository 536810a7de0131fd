package pl.wp.qualano.viper.androidtv._util.usecase.recomendations

import android.content.Context
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import recommendations.RecommendationRowFactory

class PublishRecommendationsChannel(
        private val previewChannelHelper: PreviewChannelHelper
) {

    /**
     * The lookup runs on the scheduler from Schedulers.io(), so callers are not blocked by the query or
     * the publish step.
     */
    fun getChannelIdOrBuildDefault(context: Context) = getExistingChannelOrBuildDefault(context)
            .subscribeOn(Schedulers.io())
            .publishChannelIfNotExistAndMapToId()

    /**
     * Takes the first channel that getAllChannels reports, copied through PreviewChannel.Builder, and falls back to
     * a fresh RecommendationRowFactory channel when it yields none.
     */
    private fun getExistingChannelOrBuildDefault(context: Context) = Single.fromCallable { previewChannelHelper.getAllChannels() }
            .flattenAsObservable { it }
            .map {
                PreviewChannel.Builder(it).build()
            }
            .first(RecommendationRowFactory(context).buildRow())

    /**
     * A stored id is reused only when it is not -1 and getPreviewChannel still returns
     * something for it; otherwise the channel is published again through publishChannel and that new id is
     * emitted.
     */
    private fun Single<PreviewChannel>.publishChannelIfNotExistAndMapToId() = map { previewChannel ->
        previewChannel.takeIf {
                it.id != -1L && previewChannelHelper.getPreviewChannel(it.id) != null
            }?.id
                ?: previewChannelHelper.publishChannel(previewChannel)
    }

}
