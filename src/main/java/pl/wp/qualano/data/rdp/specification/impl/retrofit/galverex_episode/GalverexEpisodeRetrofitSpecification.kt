/*
 * Fetches every item for one season of a serial with two requests, one for episodes and one for
 * season programmes, and merges them into one list. Both Singles are built up front, and
 * Single.zip subscribes to both, so the result emits only after each request succeeds.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_episode

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import pl.wp.qualano.data.rdp.specification.base.galverex_episodes.GalverexEpisodeSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single

class GalverexEpisodeRetrofitSpecification(
    val serialId: Int,
    val seasonId: Int
) : GalverexEpisodeSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexVodModel>> {
        val episodes = retrofit.create(ApiCall::class.java).getEpisodes(serialId, seasonId)
        val seasonProgrammes = retrofit.create(ApiCall::class.java).getSeasonProgrammes(serialId, seasonId)

        // Episodes come first, then programmes, with no deduplication. For example, 3 episodes and
        // 2 programmes give 5 items. If either request fails, zip fails the whole result.
        return Single.zip(episodes, seasonProgrammes, { episodesList, seasonList -> episodesList + seasonList })
    }

    internal interface ApiCall {
        @GET("products/vods/serials/{serialId}/seasons/{seasonId}/episodes")
        fun getEpisodes(@Path("serialId") serialId: Int, @Path("seasonId") seasonId: Int): Single<List<GalverexVodModel>>

        @GET("products/vods/serials/{serialId}/seasons/{seasonId}/programmes")
        fun getSeasonProgrammes(@Path("serialId") serialId: Int, @Path("seasonId") seasonId: Int): Single<List<GalverexVodModel>>
    }

    interface Factory : GalverexEpisodeSpecification.Factory {
        override fun create(serialId: Int, seasonId: Int): GalverexEpisodeRetrofitSpecification
    }
}
