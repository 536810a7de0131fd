/*
 * Reads the device advertising ID from Google Play Services as a Maybe. The lookup runs on each
 * subscription. A missing Play Services or one that needs repair ends the stream empty, and any
 * other error is passed on.
 */
package pl.wp.qualano.util.device

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.Maybe

class GetAdvertisingId(
    private val context: Context
) {
    // completes empty when Google Play Services are missing or need repair
    operator fun invoke(): Maybe<String> = Maybe.fromCallable<String> {
        // This call blocks, so subscribe on a background scheduler; a null id completes the Maybe
        // empty.
        AdvertisingIdClient
            .getAdvertisingIdInfo(context)
            .id
    }
        .onErrorComplete { e ->
            e is GooglePlayServicesNotAvailableException ||
                    e is GooglePlayServicesRepairableException
        }
}
