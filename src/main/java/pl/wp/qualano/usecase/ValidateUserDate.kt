/*
 * Checks the device clock against the server's. A network-only request is sent, the response's
 * date header is parsed as UTC, and the Completable fails with WrongDateTimeException when the gap
 * is 11 minutes or more.
 */
package pl.wp.qualano.usecase

import io.reactivex.Completable
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import pl.wp.qualano.exception.WrongDateTimeException
import pl.wp.qualano.util.ApiEndpoints
import javax.net.ssl.SSLHandshakeException
import java.util.Locale

/**
 * Validate user date based on server date
 */
internal class ValidateUserDate(private val okHttpClient: OkHttpClient) {

    operator fun invoke(): Completable = Completable.fromAction {
        val response = okHttpClient.newCall(buildDateRequest()).execute()
        // use closes the response after the header is read. If there is no date header, first()
        // throws, and the handler below turns that into completion.
        val serverDate = response.use { parseServerDate(it.headers("date").first()) }
        // Positive when the server is ahead. standardMinutes truncates, so a 10 min 59 s gap gives
        // 10 and passes, while 11 min gives 11 and fails.
        val diff = Duration(DateTime.now(), serverDate).standardMinutes
        if (diff !in -10..10) throw WrongDateTimeException(Throwable("Date difference from server is $diff minutes"))
    }.onErrorResumeNext { error ->
        // Only date problems fail the check; any other error lets it complete
        when (error) {
            is WrongDateTimeException -> Completable.error(error)
            is SSLHandshakeException -> Completable.error(WrongDateTimeException(error))
            else -> Completable.complete()
        }
    }

    /**
     * FORCE_NETWORK stops a cached response, which would carry an old date, from being used.
     */
    private fun buildDateRequest() = Request.Builder()
            .url(ApiEndpoints.baseUrl() + "v1/user")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()

    private fun parseServerDate(dateString: String): DateTime {
        // Reads the HTTP date form with English day and month names, in UTC.
        val format = DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss 'GMT'").withZoneUTC().withLocale(Locale.US)
        return DateTime.parse(dateString, format)
    }
}
