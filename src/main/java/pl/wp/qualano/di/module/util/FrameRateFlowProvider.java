package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.qualano.languagepreferences.service.FrameRate;

/**
 * Exposes the v_2 view built from the l_2 source flow, so consumers read the same stream that
 * FrameRateSourceProvider supplies.
 */
public final class FrameRateFlowProvider implements Factory<kotlinx.coroutines.flow.v_2<FrameRate>> {
  public static kotlinx.coroutines.flow.v_2<FrameRate> provideFrameRateFlow(
      kotlinx.coroutines.flow.l_2<FrameRate> mutableFlow) {
    // Throws if the companion method returns null.
    return checkNotNullFromProvides(LanguagePreferencesModule.Companion.provideFrameRateFlow(mutableFlow));
  }
}
