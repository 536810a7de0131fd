package app.core

/**
 * Hosts are vars so they can be swapped at runtime, but the other URLs are built from them only
 * once.
 */
object Endpoints {
    /**
     * With the system property qualano.server set (the stand-in server's base, which tests and the
     * start command set), a host becomes the first path segment under it:
     * https://guide.example/api/v1/ -> {qualano.server}/guide.example/api/v1/. Unset, the URL stays.
     * The API URLs below, the portal's base and its account settings page go through it each time
     * they are read.
     */
    fun url(url: String): String = System.getProperty("qualano.server")?.let { url.replaceFirst("https://", "$it/") } ?: url

    var pilotHost = "portal.example"
    var pilotApiUrl = "https://portal.example/api/"
        get() = url(field)
    var epgUrl = "https://media.example/epg/"
        get() = url(field)
    var mobileApiUrl = "https://guide.example/mobileAPI/v2/"
        get() = url(field)
    var apiUrl = "https://guide.example/api/v1/"
        get() = url(field)
    var tvBaseUrl = "https://guide.example/"
        get() = url(field)
    /**
     * Built from pilotHost when the object is initialised; changing pilotHost later does not
     * change this value.
     */
    var vodApiUrl = "https://$pilotHost/vod/api/"
        get() = url(field)
    var dotBaseUrl = "https://metrics.example/"
        get() = url(field)

    // Web pages
    val pilotBaseUrl get() = url("https://portal.example")
    val verificationUrl = "$pilotBaseUrl/user/verification"
    val termsUrl = "$pilotBaseUrl/regulamin"
    val contactUrl = "$pilotBaseUrl/kontakt"
    val secure3dUrl = "$pilotBaseUrl/3d-secure/"
    val transactionHistoryHelpUrl = "$pilotBaseUrl/pomoc/pakiety-historia-transakcji-gdzie-znajde"
    val forgotPasswordUrl = "$pilotBaseUrl/password/forgot"
    /**
     * The settings links go through the login page, which redirects to the given path afterwards.
     */
    val myDevicesSettingsUrl = "$pilotBaseUrl/login?redirect_path=/ustawienia/moje-urzadzenia/"
    val settingsUrl get() = "$pilotBaseUrl/login?redirect_path=/ustawienia/"
    val myPackagesSettingsUrl = "$pilotBaseUrl/login?redirect_path=/ustawienia/moje-pakiety/"
    val transactionHistorySettingsUrl = "$pilotBaseUrl/login?redirect_path=/ustawienia/historia-transakcji/"

    val wpLogoUrl = "$pilotBaseUrl/static/assets/images/app_logo_square.png"
    val facebookLogoUrl = "$pilotBaseUrl/static/assets/images/facebook_logo_square.png"

    // Other
    val matchesPromoUrl = "$pilotBaseUrl/lp/mecze-katar/"
    val libraryLoginUrl = "$pilotBaseUrl/login/?redirect_path=/vod/biblioteka"
    val vodLibraryUrl = "$pilotBaseUrl/vod/biblioteka"
    val offerUrl = "$pilotBaseUrl/oferta/134"
    val abroadViewingHelpUrl = "$pilotBaseUrl/pomoc/jak-ogladac-za-granica"
}
