/*
 * Supplies ActivityStarter by handing the Context, a TvRegisterStarter source and a
 * RegisterSelectionScreen source to StarterModule.provideTvOrSelectionStarter. The choice between
 * the two sources is made in that method, and a null result throws here.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import dagger.internal.Factory;

import app.login.ActivityStarter;

import login.selection.RegisterSelectionScreen;

import app.analytics7.TvRegisterStarter;

public final class ConsentManagerProvider implements Factory<ActivityStarter> {
  public static ActivityStarter provideConsentManager(StarterModule instance, Context context,
      oi.a_2<TvRegisterStarter> starterAtvProvider,
      oi.a_2<RegisterSelectionScreen> starterMobileProvider) {
    return checkNotNullFromProvides(instance.provideTvOrSelectionStarter(context, starterAtvProvider, starterMobileProvider));
  }
}
