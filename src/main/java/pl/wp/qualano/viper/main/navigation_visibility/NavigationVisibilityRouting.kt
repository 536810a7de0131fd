/*
 * Answers the TabletAware query with the injected DeviceTypeChecker's isPhone result.
 */
package pl.wp.qualano.viper.main.navigation_visibility

import android.app.Activity
import app.core.DeviceTypeChecker
import app.main.TabletAware
import be.BaseActivityHolder

class NavigationVisibilityRouting(private val deviceTypeChecker: DeviceTypeChecker)
  : BaseActivityHolder<Activity>(), TabletAware {

  /**
   * Computed on first access and then cached for the life of this instance.
   */
  private val isPhoneDevice: Boolean by lazy { deviceTypeChecker.isPhone() }

  override fun isTablet(): Boolean =
    isPhoneDevice
}
