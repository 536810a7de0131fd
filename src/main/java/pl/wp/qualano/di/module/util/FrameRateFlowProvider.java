/*
 * Derives the read-only StateFlow<FrameRate> from a mutable source. get() pulls the
 * MutableStateFlow from its provider and passes it to
 * LanguagePreferencesModule.Companion.asStateFlow, then null-checks the returned view.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.qualano.languagepreferences.service.FrameRate;

/**
 * Exposes the StateFlow view built from the MutableStateFlow source, so consumers read the same stream that
 * FrameRateSourceProvider supplies.
 */
public final class FrameRateFlowProvider implements Factory<kotlinx.coroutines.flow.StateFlow<FrameRate>> {
  private final dagger.internal.Provider<kotlinx.coroutines.flow.MutableStateFlow<FrameRate>> mutableFlowProvider;

  public FrameRateFlowProvider(dagger.internal.Provider<kotlinx.coroutines.flow.MutableStateFlow<FrameRate>> mutableFlowProvider) {
    this.mutableFlowProvider = mutableFlowProvider;
  }

  @Override
  public kotlinx.coroutines.flow.StateFlow<FrameRate> get() {
    // The source is requested on every call, so two get() calls return views of one flow only if
    // the source provider returns the same instance both times.
    return provideFrameRateFlow(mutableFlowProvider.get());
  }

  public static kotlinx.coroutines.flow.StateFlow<FrameRate> provideFrameRateFlow(
      kotlinx.coroutines.flow.MutableStateFlow<FrameRate> mutableFlow) {
    return checkNotNullFromProvides(LanguagePreferencesModule.Companion.asStateFlow(mutableFlow));
  }
}
