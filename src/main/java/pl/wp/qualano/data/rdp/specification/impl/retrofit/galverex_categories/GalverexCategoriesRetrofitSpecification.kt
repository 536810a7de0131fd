/*
 * Fetches the list of category responses for one type string through Retrofit. The type is fixed
 * when the object is built. Each call to getResults builds the API proxy and returns the service's
 * Single as it is.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_categories

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.GalverexCategoryResponse
import pl.wp.qualano.data.rdp.specification.base.galverex_categories.GalverexCategoriesSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

class GalverexCategoriesRetrofitSpecification(
        private val type : String
): GalverexCategoriesSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexCategoryResponse>> {
        return retrofit.create(GalverexCategoryApi::class.java).getCategories(type)
    }

    internal interface GalverexCategoryApi {
        /**
         * The type is sent as a query parameter, so a call resolves to
         * items/categories?type=<value> relative to the Retrofit base URL.
         */
        @GET("items/categories")
        fun getCategories(
                @Query("type") type : String
        ): Single<List<GalverexCategoryResponse>>
    }

    interface Factory : GalverexCategoriesSpecification.Factory
    {
        // Narrows the base factory's return type so callers get this Retrofit-backed class without
        // a cast.
        override fun create(type : String): GalverexCategoriesRetrofitSpecification
    }
}
