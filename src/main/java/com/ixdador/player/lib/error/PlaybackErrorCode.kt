/*
 * Enumerates playback error codes, each with a number and a category, and maps a number back to
 * its code. Numbers are grouped in hundreds by category, running from 1xx for network through 9xx
 * for other.
 */
package com.ixdador.player.lib.error

enum class PlaybackErrorCode(
    val number: Int,
    val category: PlaybackErrorCategory,
) {
    /**
     * Keep each number unique and inside its category's hundred block, because findByNumber
     * returns the first code whose number matches.
     */
    GENERIC_NETWORK_ERROR(100, PlaybackErrorCategory.NETWORK),
    BAD_HTTP_STATUS(101, PlaybackErrorCategory.NETWORK),
    HTTP_ERROR(102, PlaybackErrorCategory.NETWORK),
    TIMEOUT(103, PlaybackErrorCategory.NETWORK),
    MALFORMED_DATA_URI(104, PlaybackErrorCategory.NETWORK),
    EMPTY_DATA_URI(105, PlaybackErrorCategory.NETWORK),
    GENERIC_MEDIA_ERROR(200, PlaybackErrorCategory.MEDIA),
    BAD_CONTENT_TYPE(201, PlaybackErrorCategory.MEDIA),
    GENERIC_PLAYLIST_ERROR(300, PlaybackErrorCategory.PLAYLIST),
    FAILED_DOWNLOAD_PLAYLIST(301, PlaybackErrorCategory.PLAYLIST),
    FAILED_PARSE_PLAYLIST(302, PlaybackErrorCategory.PLAYLIST),
    NO_MATCHING_VIDEO(303, PlaybackErrorCategory.PLAYLIST),
    GENERIC_MANIFEST_ERROR(400, PlaybackErrorCategory.MANIFEST),
    FAILED_DOWNLOAD_MANIFEST(401, PlaybackErrorCategory.MANIFEST),
    FAILED_PARSE_MANIFEST(402, PlaybackErrorCategory.MANIFEST),
    GENERIC_STREAMING_ERROR(500, PlaybackErrorCategory.STREAMING),
    GENERIC_DRM_ERROR(600, PlaybackErrorCategory.DRM),
    UNSUPPORTED_DRM(601, PlaybackErrorCategory.DRM),
    DEVICE_ROOTED(602, PlaybackErrorCategory.DRM),
    FAILED_HARDWARE_DECODING(603, PlaybackErrorCategory.DRM),
    NO_LICENSE_URL(604, PlaybackErrorCategory.DRM),
    FAILED_FETCH_LICENSE(605, PlaybackErrorCategory.DRM),
    BAD_LICENSE(606, PlaybackErrorCategory.DRM),
    GENERIC_PLAYER_ERROR(700, PlaybackErrorCategory.PLAYER),
    ILLEGAL_STATE(701, PlaybackErrorCategory.PLAYER),
    INTERNAL_PLAYER_ERROR(702, PlaybackErrorCategory.PLAYER),
    FAILED_DASH_HLS(703, PlaybackErrorCategory.PLAYER),
    GENERIC_STORAGE_ERROR(800, PlaybackErrorCategory.STORAGE),
    GENERIC_ERROR(900, PlaybackErrorCategory.OTHER);

    /**
     * Produces text such as "BAD_HTTP_STATUS (101)", which PlaybackError passes to Exception as
     * its message.
     */
    override fun toString(): String = "$name ($number)"

    companion object {
        /**
         * A linear scan over values(), which builds a new array on every call. It returns the code
         * with that number, or null for an unlisted number such as 0 or 999.
         */
        fun findByNumber(codeNumber: Int): PlaybackErrorCode? {
            return PlaybackErrorCode.values().find { it.number == codeNumber }
        }

        @JvmStatic
        fun fromCodeNumber(value: Int) = PlaybackErrorCode.findByNumber(value)
    }

}
