package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.qualano.languagepreferences.service.FrameRate;

/**
 * Creates the l_2 flow that FrameRateFlowProvider wraps; binding scope decides whether both see
 * one instance.
 */
public final class FrameRateSourceProvider implements Factory<kotlinx.coroutines.flow.l_2<FrameRate>> {
  public static kotlinx.coroutines.flow.l_2<FrameRate> provideFrameRateSource() {
    // Null from the companion method throws.
    return checkNotNullFromProvides(LanguagePreferencesModule.Companion.provideMutableFrameRateFlow());
  }
}
