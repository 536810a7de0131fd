package app.errors

import pl.wp.qualano.exception.GeoBlockedException
import pl.wp.qualano.exception.ProxyDetectedException

object ErrorMapper {
    // Maps a server error id to its exception, or null for any other id.
    fun toException(errorId: Int?): Exception? {
        // Ids other than 953 and 954, and a null id, map to null rather than a generic exception.
        return when (errorId) {
            953  -> GeoBlockedException()
            954  -> ProxyDetectedException()
            else -> null
        }
    }
}
