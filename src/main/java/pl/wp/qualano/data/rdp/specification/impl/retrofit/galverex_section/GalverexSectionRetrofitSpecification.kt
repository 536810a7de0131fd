/*
 * Fetches the products listed under one section slug and returns them as a stream that emits once.
 * The slug is fixed when the Dagger assisted factory creates the object. The Retrofit instance is
 * passed in only when getResults runs, so the specification can exist before any client is chosen.
 * Each call builds a new API proxy from that Retrofit and sends the same element cap.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.model.GalverexSectionModel
import pl.wp.qualano.data.rdp.specification.base.galverex_section.GalverexSectionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

/**
 * Sent as elementsLimit on every request, whatever the slug; callers cannot change it through the
 * factory.
 */
private const val ELEMENTS_LIMIT = 500

class GalverexSectionRetrofitSpecification @AssistedInject constructor(
    @Assisted private val slug: String
) : GalverexSectionSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexSectionModel>> {
        return retrofit
            .create(GalverexSectionApi::class.java)
            .getSections(slug, ELEMENTS_LIMIT)
    }

    interface GalverexSectionApi {
        /**
         * The slug fills the path segment, so slug "news" requests
         * products/sections/news?elementsLimit=500.
         */
        @GET("products/sections/{slug}")
        fun getSections(
            @Path("slug") slug: String,
            @Query("elementsLimit") elementsLimit: Int
        ): Single<List<GalverexSectionModel>>
    }

    @AssistedFactory
    interface Factory : GalverexSectionSpecification.Factory {
        override fun create(slug: String): GalverexSectionRetrofitSpecification
    }

}
