package pl.wp.qualano.viper.player.statistic

import pl.wp.qualano.util.findCause
import retrofit2.HttpException

/**
 * Get the HTTP code from Retrofit exception
 */
object AttachViewHttpCodeMapper9 : (Throwable) -> Int? by { throwable ->
    (throwable.findCause<HttpException>(HttpException::class))?.code()
}
