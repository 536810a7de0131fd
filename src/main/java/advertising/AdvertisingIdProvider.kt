/*
 * Wraps the Play services advertising ID lookup in an RxJava Single that runs on the io scheduler
 * and falls back to a fixed constant.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AdvertisingIdProvider(private val context: Context) {

    /**
     * onErrorReturn turns any lookup failure into the fallback, so subscribers get a value and
     * never an error.
     */
    fun getAdvertisingId(): Single<String> = Single
            .fromCallable { fetchAdvertisingId() }
            .onErrorReturn { defaultAdvertisingId() }
            .subscribeOn(Schedulers.io())
            

    private fun fetchAdvertisingId(): String =
            AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: defaultAdvertisingId()

    private fun defaultAdvertisingId(): String = DEFAULT_ADVERTISING_ID

    companion object {
        private const val DEFAULT_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"
    }
}
