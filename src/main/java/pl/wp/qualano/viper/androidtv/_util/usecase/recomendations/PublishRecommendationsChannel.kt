package pl.wp.qualano.viper.androidtv._util.usecase.recomendations

import android.content.Context
import channels.DefaultChannelBuilder
import ic.x_2
import p3.d_2
import p3.e_2
import wc.a_2

class PublishRecommendationsChannel(
        private val previewChannelHelper: e_2
) {

    /**
     * The lookup runs on the scheduler from a_2.c(), so callers are not blocked by the query or
     * the publish step.
     */
    fun getChannelIdOrBuildDefault(context: Context) = getExistingChannelOrBuildDefault(context)
            .M(a_2.c())
            .publishChannelIfNotExistAndMapToId()

    /**
     * Takes the first channel that d reports, converted through d_2.a_2(it).a(), and falls back to
     * a fresh DefaultChannelBuilder channel when d yields none.
     */
    private fun getExistingChannelOrBuildDefault(context: Context) = x_2.y { previewChannelHelper.d() }
            .x { it }
            .map {
                d_2.a_2(it).a()
            }
            .first(DefaultChannelBuilder(context).build())

    /**
     * A stored id is reused only when it is not -1 and previewChannelHelper.f still returns
     * something for it; otherwise the channel is published again through i and that new id is
     * emitted.
     */
    private fun x_2<d_2>.publishChannelIfNotExistAndMapToId() = B { previewChannel ->
        previewChannel.takeIf {
                it.b() != -1L && previewChannelHelper.f(it.b()) != null
            }?.b()
                ?: previewChannelHelper.i(previewChannel)
    }

}
