package app.blockade

import android.content.Context
import android.content.Intent
import pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivity

class AgreementsBlockadeStarter() {
    /**
     * No flags are added, so the context must be able to start an activity without a new task
     * flag.
     */
    fun start(context: Context) {
        with(Intent(context, AgreementsBlockadeActivity::class.java)) {
            context.startActivity(this)
        }
    }
}
