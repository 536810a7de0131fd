/*
 * Supplies agreement data asynchronously as a single Rx result on each invocation.
 */
package app.raldanor

import io.reactivex.Single
import pl.wp.qualano.tvod_details.model.rakuten.AgreementData

interface AgreementDataProvider {
    operator fun invoke(): Single<AgreementData>
}
