/*
 * Supplies an AddapptrConfig that forwards consent to AddapptrManager and starts it with the
 * application, false and an empty callback.
 */
package pl.wp.qualano.di.module.util

import android.app.Application

import pl.melnolia.saggitarius.addapptr.AddapptrManager
import pl.wp.qualano.util.AddapptrConfig

class AddapptrConfigModule {

    fun provideAddapptrConfigProvider(application: Application) = object : AddapptrConfig {

        override fun setConsent(consent: Boolean) {
            AddapptrManager.setConsentEnabled(consent)
        }

        override fun init()  {
            AddapptrManager.init(application, false) {}
        }
    }
}
