/*
 * Supplies DialogLauncher by giving StarterModule.provideAtvOrMobileStarter the Context, a
 * SelectPackageAtvDialogLauncher source and a SelectPackageDialogLauncher source. Picking between
 * them happens inside that module method, and checkNotNullFromProvides rejects a null result.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import dagger.internal.Factory;

import app.selectpackage.DialogLauncher;
import app.selectpackage.SelectPackageAtvDialogLauncher;
import app.selectpackage.SelectPackageDialogLauncher;

public final class ConsentSettingsProvider implements Factory<DialogLauncher> {
  public static DialogLauncher provideConsentSettings(StarterModule instance, Context context,
      oi.a_2<SelectPackageAtvDialogLauncher> starterAtvProvider,
      oi.a_2<SelectPackageDialogLauncher> starterMobileProvider) {
    return checkNotNullFromProvides(instance.provideAtvOrMobileStarter(context, starterAtvProvider, starterMobileProvider));
  }
}
