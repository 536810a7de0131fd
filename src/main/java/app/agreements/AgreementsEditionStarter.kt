/*
 * Launches the agreements edition activity from the given context, passing no extras.
 */
package app.agreements

import android.content.Context
import app.core.startActivity
import pl.wp.qualano.viper.agreements_edition.AgreementsEditionActivity

class AgreementsEditionStarter {

    fun startAgreementsEdition(context: Context) {
        context.startActivity(AgreementsEditionActivity::class)
    }

}
