/*
 * Lists the video types, and each constant's value repeats its own name as a string.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_videotype

enum class GalverexVideoType(val value: String) {
    CATCHUP("CATCHUP"),
    TRAILER("TRAILER"),
    MOVIE("MOVIE"),
    LIVE("LIVE"),
    PPV("PPV"),
    RECORDING("RECORDING"),
    DOWNLOAD("DOWNLOAD")
}
