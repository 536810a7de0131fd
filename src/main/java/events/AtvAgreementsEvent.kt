package events

/** What the TV agreements screen hears from its view model: the accepted agreements were sent. */
sealed class AtvAgreementsEvent {
    data object AcceptingAgreementDone : AtvAgreementsEvent()
}
