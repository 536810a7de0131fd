package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.qualano.languagepreferences.service.FrameRate;

/**
 * Creates the MutableStateFlow that FrameRateFlowProvider wraps; binding scope decides whether both see
 * one instance.
 */
public final class FrameRateSourceProvider implements Factory<kotlinx.coroutines.flow.MutableStateFlow<FrameRate>> {
  @Override
  public kotlinx.coroutines.flow.MutableStateFlow<FrameRate> get() {
    return provideFrameRateSource();
  }

  public static kotlinx.coroutines.flow.MutableStateFlow<FrameRate> provideFrameRateSource() {
    // Null from the companion method throws.
    return checkNotNullFromProvides(LanguagePreferencesModule.Companion.createFrameRateState());
  }
}
