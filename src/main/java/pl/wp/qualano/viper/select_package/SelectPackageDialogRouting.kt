/*
 * Routes the package selection dialog: closing finishes the hosting activity, and opening the
 * package list hands that activity to the starter. Device type answers are read from the checker
 * on first use and cached by lazy for later calls.
 */
package pl.wp.qualano.viper.select_package

import starter.PackageListStarter

import android.app.Activity

import routing.BaseRouting

import selectpackage.SelectPackageRouting

import helpers.DeviceTypeChecker

class SelectPackageDialogRouting(
    private val packageListStarter: PackageListStarter,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseRouting<Activity>(), SelectPackageRouting {

    override fun isTvDevice(): Boolean = tvDeviceCheck
    private val tvDeviceCheck by lazy { deviceTypeChecker.isTvDevice }
    override fun isFireTvDevice(): Boolean = fireTvDeviceCheck
    private val fireTvDeviceCheck by lazy { deviceTypeChecker.isFireTvDevice }

    override fun close() {
        // When there is no activity, this does nothing.
        activity?.finish()
    }

    override fun openPackageList() {
        activity?.let { packageListStarter.start(it) }
    }
}
