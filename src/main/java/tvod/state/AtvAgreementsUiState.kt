package tvod.state

import pl.wp.qualano.tvod_details.model.rakuten.AgreementData

/** UI state for Rakuten agreement data and the status of accepting those agreements */
data class AtvAgreementsUiState(
    val agreementData: AgreementData = AgreementData(),
    val acceptingAgreementsInProgress: Boolean = false,
    val isLoading: Boolean = false
)
