package app.agreements

import android.content.Context
import android.content.Intent

/**
 * Opens AgreementsEditionActivity from the given context. The activity is still out of the build
 * (its base class and views are missing), so it is started by its manifest class name.
 */
class AgreementsEditionStarter {

    fun startAgreementsEdition(context: Context) {
        context.startActivity(Intent().setClassName(context, AGREEMENTS_EDITION_ACTIVITY))
    }

    private companion object {
        const val AGREEMENTS_EDITION_ACTIVITY = "pl.wp.qualano.viper.agreements_edition.AgreementsEditionActivity"
    }

}
