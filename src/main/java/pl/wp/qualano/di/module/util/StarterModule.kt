/*
 * Picks launchers by device type. On a TV device it returns the TV register starter and the ATV
 * package dialog launcher; otherwise it returns the registration selection screen and the mobile
 * dialog launcher, each as its common interface.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import core.isTvDevice
import app.login.ActivityStarter
import provider.InstanceProvider
import login.selection.RegisterSelectionScreen
import app.selectpackage.DialogLauncher
import app.selectpackage.SelectPackageAtvDialogLauncher
import app.selectpackage.SelectPackageDialogLauncher
import tvregister.TvRegisterStarter

class StarterModule {

    fun provideTvOrSelectionStarter(
        context: Context,
        tvRegisterStarter: InstanceProvider<TvRegisterStarter>,
        registerSelectionStarter: InstanceProvider<RegisterSelectionScreen>,
    ): ActivityStarter = if (context.isTvDevice()) {
        // Only the chosen branch calls get(), so the other provider is never asked for an
        // instance.
        tvRegisterStarter.get()
    } else {
        registerSelectionStarter.get()
    }

    fun provideAtvOrMobileStarter(
        context: Context,
        atvStarter: InstanceProvider<SelectPackageAtvDialogLauncher>,
        mobileStarter: InstanceProvider<SelectPackageDialogLauncher>,
    ): DialogLauncher =
        if (context.isTvDevice()) {
            atvStarter.get()
        } else {
            mobileStarter.get()
        }
}
