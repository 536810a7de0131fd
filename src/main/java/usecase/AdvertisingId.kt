package usecase

import kotlinx.coroutines.rx2.awaitSingleOrNull
import pl.wp.qualano.util.device.GetAdvertisingId

/**
 * Suspending form of GetAdvertisingId: null when Play Services give no id.
 */
class AdvertisingId(private val getAdvertisingId: GetAdvertisingId) {
    suspend operator fun invoke(): String? = getAdvertisingId().awaitSingleOrNull()
}
