/*
 * Retrieves the full list of menu items from a fixed documents endpoint through Retrofit. The
 * request takes no parameters, and the service's Single is returned as the result.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_menu

import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.model.GalverexMenuItemModel
import pl.wp.qualano.data.rdp.specification.base.atv_menu.AllGalverexMenuSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import io.reactivex.Single

class AllGalverexMenuRetrofitSpecification : AllGalverexMenuSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexMenuItemModel>> {
        // A new proxy is created on each call, and the returned Single does nothing until it is
        // subscribed.
        return retrofit.create(AtvMenuRetrofitSpecificationApiCall::class.java).getAtvMenuItems()
    }

    internal interface AtvMenuRetrofitSpecificationApiCall {
        @GET("documents/menu-rakuten/content")
        fun getAtvMenuItems(): Single<List<GalverexMenuItemModel>>
    }
}
