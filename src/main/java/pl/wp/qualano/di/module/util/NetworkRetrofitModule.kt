/*
 * Builds Retrofit instances on one recipe: a supplied OkHttpClient, a Gson converter and an
 * RxJava2 call adapter. They differ only in the Endpoints base URL and in the wrapper,
 * BaseRetrofitFactory or its subtype NginxBaseRetrofitFactory. Each call builds a new Retrofit,
 * and a heartbeat sender is provided next to them.
 */
package pl.wp.qualano.di.module.util

import app.core.Endpoints
import app.streamtoken.SendHeartbeat
import okhttp3.OkHttpClient
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.NginxBaseRetrofitFactory
import pl.wp.qualano.retrofit.OkHttpSendHeartbeat
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkRetrofitModule {

    /**
     * Retrofit's baseUrl throws IllegalArgumentException when the URL path does not end in "/", so
     * Endpoints.epgUrl and every base URL below must keep the trailing slash.
     */
    fun providesRetrofitPrimary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        BaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.epgUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )

    fun providesRetrofitSecondary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        BaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.apiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )

    fun providesRetrofitTertiary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        BaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.mobileApiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )

    /**
     * Sends heartbeats straight through the given OkHttpClient, with no Retrofit layer.
     */
    fun providesHeartbeatSender(okHttpClient: OkHttpClient): SendHeartbeat =
        OkHttpSendHeartbeat(okHttpClient = okHttpClient)

    /**
     * The return type is BaseRetrofitFactory, so callers see the base type while the Nginx
     * subtype's behaviour applies.
     */
    fun providesNginxRetrofitPrimary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        NginxBaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.pilotApiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )

    /**
     * Same base URL and setup as the primary Nginx factory, but each call yields its own Retrofit.
     */
    fun providesNginxRetrofitSecondary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        NginxBaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.pilotApiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )

    /**
     * Targets the TV base URL and is otherwise built like the plain factories above.
     */
    fun provideRetrofitQuaternary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        BaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.tvBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build(),
        )

    /**
     * Targets the VOD base URL and is otherwise built like the plain factories above.
     */
    fun provideRetrofitQuinary(okHttpClient: OkHttpClient): BaseRetrofitFactory =
        BaseRetrofitFactory(
            Retrofit.Builder()
                .baseUrl(Endpoints.vodApiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build(),
        )
}
