/*
 * Hands out three config objects by returning the instance property of TvInteractorImpl,
 * SecondConfigImpl and ThirdConfigImpl, and reads the property again on each call.
 */
package app.presenters

import tvconfig.SecondConfig
import tvconfig.SecondConfigImpl
import tvconfig.ThirdConfig
import tvconfig.ThirdConfigImpl
import common.TvInteractor
import tvconfig.TvInteractorImpl

class TvConfigProvider {
    fun getFirstConfig(): TvInteractor {
        return TvInteractorImpl.instance
    }

    fun getSecondConfig(): SecondConfig {
        return SecondConfigImpl.instance
    }

    fun getThirdConfig(): ThirdConfig {
        return ThirdConfigImpl.instance
    }
}
