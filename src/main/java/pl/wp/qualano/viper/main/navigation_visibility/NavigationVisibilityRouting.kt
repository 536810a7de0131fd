package pl.wp.qualano.viper.main.navigation_visibility

import android.app.Activity
import helpers.DeviceTypeChecker
import navigationvisibility.NavigationVisibilityContract
import routing.BaseRouting

class NavigationVisibilityRouting(private val deviceTypeChecker: DeviceTypeChecker)
  : BaseRouting<Activity>(), NavigationVisibilityContract {

  /**
   * The device type is read once, on first use, and reused for the life of this routing.
   */
  private val isPhoneDevice: Boolean by lazy { deviceTypeChecker.isPhone() }

  override fun isPhoneLayout(): Boolean =
    isPhoneDevice
}
