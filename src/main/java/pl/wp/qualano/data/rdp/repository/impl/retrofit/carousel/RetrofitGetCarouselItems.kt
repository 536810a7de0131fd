/*
 * Loads carousel items from one of two dynamic endpoints, chosen by whether the device is a
 * television, and converts each raw model into a carousel item. The request runs through the
 * factory's error-handling query, is mapped on the Rx chain and is awaited from the suspending
 * invoke.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.carousel

import app.carousel2.CarouselItem
import app.core.DeviceTypeChecker
import contentsource.ItemsSupplier
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import org.joda.time.DateTime
import pl.wp.qualano.carousel.model.UserType
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import retrofit2.Retrofit
import retrofit2.http.GET

class RetrofitGetCarouselItems(
    private val retrofitFactory: BaseRetrofitFactory,
    private val deviceTypeChecker: DeviceTypeChecker
) : ItemsSupplier {

    override suspend operator fun invoke(): List<CarouselItem> {
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit: Retrofit ->
            val carouselItems = if (deviceTypeChecker.isTelevision()) {
                retrofit.create(ApiCallAndroidTV::class.java).getCarouselItems()
            }else{
                retrofit.create(ApiCallAndroid::class.java).getCarouselItems()
            }
           carouselItems
        }.map<List<CarouselItem>> {
            result ->
            when(result){
                is List<*> -> (result as List<CarouselItemModel>).map {
                    // Joda parses each visibility text as ISO-8601 into epoch millis, so a
                    // malformed date throws while mapping.
                    CarouselItem(it.changingTime, DateTime.parse(it.endDateVisibility).millis, DateTime.parse(it.startDateVisibility).millis, it.image, it.title, it.url, serializeUserType(it.userType))
                }
                else -> emptyList()
            } }.await()
    }

    interface ApiCallAndroid {
        @GET("v1/dynamic/player_slider_android")
        fun getCarouselItems(): Single<NewApiResponseModel<List<CarouselItemModel>>>
    }

    interface ApiCallAndroidTV {
        @GET("v1/dynamic/player_slider_android_tv")
        fun getCarouselItems(): Single<NewApiResponseModel<List<CarouselItemModel>>>
    }

    /**
     * Matching is case-sensitive: "premium" gives PREMIUM and "free" gives FREEMIUM, while
     * "guest", "Premium" or any unknown value falls back to GUEST.
     */
    fun serializeUserType(userType: String): UserType {
        return when (userType) {
            "premium" -> UserType.PREMIUM
            "free" -> UserType.FREEMIUM
            "guest" -> UserType.GUEST
            else -> UserType.GUEST
        }
    }


}
