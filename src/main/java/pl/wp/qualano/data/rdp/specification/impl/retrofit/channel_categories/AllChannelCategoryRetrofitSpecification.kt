/*
 * Loads the full list of channel categories with one GET to v2/categories. getResults creates the
 * API proxy on each call and returns the Single unchanged, so any error reaches the caller as it
 * is.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_categories

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.model.ChannelCategoryModel
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class AllChannelCategoryRetrofitSpecification :
    AbstractSpecificationFactory(),
    AllChannelCategorySpecification,
    RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<ChannelCategoryModel>>> {
        return retrofit
            .create(ChannelCategoriesRetrofitSpecificationApiCall::class.java)
            .getCategoriesList()
    }

    interface ChannelCategoriesRetrofitSpecificationApiCall {
        /**
         * The path has no leading slash, so Retrofit resolves it against the path of the
         * instance's base URL rather than against the root of the host.
         */
        @GET("v2/categories")
        fun getCategoriesList(): Single<NewApiResponseModel<List<ChannelCategoryModel>>>
    }

}
