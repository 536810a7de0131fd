/*
 * Base class for statistic loggers that push WpStatistic events into a PublishSubject and send
 * them over a Retrofit client built from the given base URL. log drops anything that is not a
 * WpStatistic and hands the rest to the subject. The subscription made at construction turns each
 * event into the subclass's send Completable. Subclasses build their Retrofit services from
 * getRetrofit.
 */
package pl.wp.qualano.logger._base

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import okhttp3.OkHttpClient

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.addStethoNetworkInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.getRetrofitLoggingInterceptorForStats
import pl.wp.qualano.logger.statistic.model.Statistic
import pl.wp.qualano.logger.statistic.model.WpStatistic
import pl.wp.qualano.util.flatMapToCompletable
import pl.wp.qualano.util.subscribeDefault

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class WpLogger(private val baseUrl: String) : StatisticLogger {

    /**
     * A PublishSubject keeps nothing for late subscribers. Events only reach send because the init
     * block subscribes before log can be called.
     */
    private val statisticsEvents: PublishSubject<WpStatistic> = PublishSubject.create()

    /**
     * Property initializers run in order before init, so retrofit already reads the constructor's
     * baseUrl and is ready before any send.
     */
    private val retrofit: Retrofit = createRetrofit()

    init {
        statisticsEvents
                .subscribeOn(Schedulers.io())
                .flatMapToCompletable { send(it) }
                .subscribeDefault()
    }

    /**
     * Called once for each WpStatistic passed to log. The returned Completable is what the
     * subscription runs for that event.
     */
    protected abstract fun send(statistic: WpStatistic): Completable

    private fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
            .addStethoNetworkInterceptor()
            .addNetworkInterceptor(getRetrofitLoggingInterceptorForStats())
            .build()

    private fun createRetrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    protected fun getRetrofit() = retrofit

    override fun log(statistic: Statistic) {
        if (statistic is WpStatistic) statisticsEvents.onNext(statistic)
    }
}
