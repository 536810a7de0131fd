package pl.melnolia.saggitarius.statistics

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import pl.melnolia.saggitarius.utils.ext.createDefaultRetrofit
import pl.melnolia.saggitarius.utils.ext.loge
import pl.melnolia.saggitarius.utils.ext.logd
import pl.melnolia.saggitarius.utils.ext.url

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Every URL handed to shoot goes through one pipeline, so requests go out in the order they were
 * queued.
 */
class RequestShooter(private val httpClient: OkHttpClient) {

    private val TAG = javaClass.simpleName

    private interface RequestShooterService {
        @GET
        fun shoot(@Url url: String): Single<Response<ResponseBody>>
    }

    /**
     * Only emissions after the init subscription are delivered; a PublishSubject does not replay
     * earlier URLs.
     */
    private val shooter = PublishSubject.create<String>()
    /**
     * Retrofit and the service are built on first request, not when the shooter is constructed.
     */
    private val retrofit by lazy { createDefaultRetrofit(httpClient) }
    private val service by lazy { retrofit.create(RequestShooterService::class.java) }

    init {
        // Requests are sent one after another; retry() keeps the pipeline alive after a failure
        shooter
                .observeOn(Schedulers.io())
                .concatMapSingle { service.shoot(it) }
                .doOnNext { logd(toSuccessLog(it), TAG) }
                .doOnError { if (it is HttpException) logd(toHttpFailureLog(it), TAG) }
                .doOnError { loge(it, TAG) }
                .retry()
                .subscribe()
    }

    private fun toSuccessLog(response: Response<ResponseBody>) = "[${response.code()}] Request successfully sent: ${response.url().toString()}"
    private fun toHttpFailureLog(httpNotFound: HttpException) = "[${httpNotFound.code()}] Request failed: ${httpNotFound.response()?.url()}"

    fun shoot(url: String) = shooter.onNext(url)
    /**
     * Each URL is queued separately, so an empty list sends nothing and one failure does not drop
     * the rest.
     */
    fun shoot(urls: List<String>) = urls.forEach { shooter.onNext(it) }
}
