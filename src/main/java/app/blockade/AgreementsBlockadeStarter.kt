package app.blockade

import android.content.Context
import android.content.Intent

class AgreementsBlockadeStarter() {
    /**
     * No flags are added, so the context must be able to start an activity without a new task
     * flag. The activity is named as the manifest declares it.
     */
    fun start(context: Context) {
        with(Intent().setClassName(context, "pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivity")) {
            context.startActivity(this)
        }
    }
}
