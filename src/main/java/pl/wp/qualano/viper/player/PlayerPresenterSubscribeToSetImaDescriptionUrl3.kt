/*
 * Adapts PlayerControl.setImaDescriptionUrl to a Kotlin (String) -> Unit, so each invoke passes
 * the description URL unchanged to the receiver given at construction.
 */
package pl.wp.qualano.viper.player

// Function reference to PlayerControl.setImaDescriptionUrl used by PlayerPresenter.subscribeToSetImaDescriptionUrl.
private class PlayerPresenterSubscribeToSetImaDescriptionUrl3(private val receiver: PlayerControl) : Function1<String, Unit> {
    override fun invoke(descriptionUrl: String) {
        setImaDescriptionUrl(descriptionUrl)
    }

    fun setImaDescriptionUrl(descriptionUrl: String) {
        receiver.setImaDescriptionUrl(descriptionUrl)
    }
}
