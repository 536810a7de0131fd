/*
 * Checks the device clock by reading the Date header of a network-only request and comparing it
 * with the device time. A gap of more than ten minutes either way ends in WrongDateTimeException,
 * and so does an SSL handshake failure. Any other failure completes normally.
 */
package pl.wp.qualano.usecase

import app.core.Endpoints.pilotApiUrl
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.Duration
import pl.wp.qualano.exception.WrongDateTimeException
import io.reactivex.Completable

/**
 * Use case responsible for checking date from server and comparing it with current device date (based on device)
 */
class ServerDateCheckUseCase(private val okHttpClient: OkHttpClient) {
    fun checkServerDate(): Completable {
        return Completable.fromAction(::fetchServerDate)
            .onErrorResumeNext(::mapDateError)
    }

    private fun buildDateRequest() = Request.Builder()
        .url(pilotApiUrl + "v1/user")
        .cacheControl(CacheControl.FORCE_NETWORK)
        .build()

    private fun fetchServerDate() {
        val serverDate = okHttpClient
            .newCall(buildDateRequest())
            .execute()
            .use { it.headers("date").first() }

        val deviceDate = DateTime.now()
        // The duration runs from device time to server time and is positive when the server is
        // ahead. Example: server at 12:15 and device at 12:00 give 15, which fails.
        // standardMinutes truncates, so a gap of 10 min 59 s gives 10 and passes.
        val difference = Duration(deviceDate, parseServerDate(serverDate)).standardMinutes

        if (difference !in -10..10) {
            throw WrongDateTimeException(Throwable("Date difference from server is $difference minutes"))
        }
    }

    private fun mapDateError(error: Throwable) = if (error is WrongDateTimeException) {
        Completable.error(error)
    } else if (error is SSLHandshakeException) {
        Completable.error(WrongDateTimeException(error))
    } else {
        Completable.complete()
    }

    /**
     * The header is parsed in UTC with a US locale, so the English day and month names parse on
     * any device locale.
     */
    private fun parseServerDate(date: String) =
        DateTime.parse(
            date,
            org.joda.time.format.DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss 'GMT'")
                .withZoneUTC()
                .withLocale(Locale.US)
        )
}
