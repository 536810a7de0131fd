/*
 * Fetches raw playlist models through the base Retrofit repository and turns each one into a
 * domain playlist, resubscribing the query stream when it fails with HTTP 500.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.repository

import app.galverex.model.GalverexPlaylist
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.model.GalverexPlaylistModel
import pl.wp.qualano.data.rdp.specification.base.Specification
import retrofit2.HttpException
import io.reactivex.Observable

class GalverexPlaylistRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<GalverexPlaylistModel, GalverexPlaylist>
) : BaseRetrofitRepository<GalverexPlaylist, List<GalverexPlaylistModel>>(retrofitFactory) {

    // Retries up to 3 times when the server answers with HTTP 500
    override fun query(specification: Specification): Observable<List<GalverexPlaylist>> =
        super.query(specification)
            .retry(3L, Throwable::isHttp500)

    /**
     * mapNotNull drops every model for which mapOrReturnNull yields null, so three models with one
     * unmappable give two playlists. An empty list gives an empty list.
     */
    override fun map(model: List<GalverexPlaylistModel>) = model.mapNotNull(mapper::mapOrReturnNull)
}

/**
 * Other HTTP codes and errors that are not HttpException, such as I/O failures, pass through
 * without a retry.
 */
private fun Throwable.isHttp500(): Boolean =
    this is HttpException && code() == 500
