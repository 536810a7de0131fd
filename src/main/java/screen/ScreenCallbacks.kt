package screen

/**
 * Callbacks that other screens and dialogs make into the main screen host.
 */
interface ScreenCallbacks {
    /**
     * The consent string the user has just given.
     */
    fun onConsentGiven(consentString: String)
}
