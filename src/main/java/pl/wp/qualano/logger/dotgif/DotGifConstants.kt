/*
 * Builds one dot.gif request. createRequest fills a DotGifBundle from constructor values, the
 * device's build info and values drawn at random for each call, then maps the bundle's fields to
 * the query parameters that the endpoint sends. The randomInt stays out of that map, and the
 * caller puts it in the request path.
 */
package pl.wp.qualano.logger.dotgif

import android.os.Build
import java.security.MessageDigest
import kotlin.random.Random

class DotGifConstants(
    private val appVersion: String,
    private val appVendor: String,
    private val deviceType: String,
    private val gfxPrefix: String,
    private val isAndroidTv: Boolean,
    private val isWifi: () -> Boolean,
    private val random: Random = Random.Default
) {

    fun createRequest(screenName: String, email: String?, advertisingId: String?): Pair<DotGifBundle, Map<String, String>> {
        // randomInt falls between 10000000 and 99999998, since the upper bound is exclusive. pvid
        // is 20 characters drawn from the 16 hex digits. A null email gives an empty emailHash
        // rather than a hash.
        val bundle = DotGifBundle(
            randomInt = random.nextInt(10_000_000, 99_999_999),
            pvid = (1..20).map { "0123456789abcdef".random(random) }.joinToString(""),
            isWifi = isWifi(),
            appVersion = appVersion,
            appVendor = appVendor,
            screenName = screenName,
            deviceModel = Build.MODEL.orEmpty(),
            deviceType = deviceType,
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            gfxPrefix = gfxPrefix,
            isAndroidTv = isAndroidTv,
            emailHash = email?.let(::sha256).orEmpty()
        )
        // Booleans are sent as "1" or "0", and a null advertisingId is sent as an empty string.
        val params = mapOf(
            "pvid" to bundle.pvid,
            "adid" to advertisingId.orEmpty(),
            "wifi" to (if (bundle.isWifi) "1" else "0"),
            "ver" to bundle.appVersion,
            "vendor" to bundle.appVendor,
            "name" to bundle.screenName,
            "model" to bundle.deviceModel,
            "agent" to bundle.deviceType,
            "os" to bundle.osVersion,
            "gfx" to bundle.gfxPrefix,
            "tv" to (if (bundle.isAndroidTv) "1" else "0"),
            "email" to bundle.emailHash
        )
        return bundle to params
    }
}

/** The text's SHA-256 digest in lower-case hex. */
internal fun sha256(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
