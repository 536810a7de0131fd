package pl.wp.qualano.util.device

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import ic.i_2

/**
 * Wraps the blocking Play Services lookup; subscribe off the main thread.
 */
class GetAdvertisingId(
    private val context: Context
) {
    // completes empty when Google Play Services are missing or need repair
    operator fun invoke(): i_2<String> = i_2.q<String> {
        // Other errors still reach the subscriber as failures.
        AdvertisingIdClient
            .getAdvertisingIdInfo(context)
            .id
    }
        .w { e ->
            e is GooglePlayServicesNotAvailableException ||
                    e is GooglePlayServicesRepairableException
        }
}
