/*
 * Events sent to the TVOD details screen, sealed so a when can cover all four without an else; the
 * two data objects carry no payload.
 */
package tvodevent

import pl.wp.qualano.tvod_details.model.rakuten.AgreementData

/**
 * One-off events of the TVOD details screen.
 */
sealed class TVODDetailsEvent {
    data class ShowAgreements(val agreements: AgreementData) : TVODDetailsEvent()
    data class AudioTrackSelected(val vodId: Int, val audioTracks: List<String>, val isDrm: Boolean) : TVODDetailsEvent()
    data object HideAgreementsErrorDialog : TVODDetailsEvent()
    data object NotAuthorized : TVODDetailsEvent()
}
