/*
 * Supplies PlayerContentHost from the static LanguagePreferencesModule companion and needs no
 * inputs. get() and provideExternalModule run the same call, so each get() asks the companion
 * again.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import app.player2.PlayerContentHost;

public final class ExternalModuleProvider implements Factory<PlayerContentHost> {
  @Override
  public PlayerContentHost get() {
    return provideExternalModule();
  }

  public static PlayerContentHost provideExternalModule() {
    return checkNotNullFromProvides(LanguagePreferencesModule.Companion.provideTheme());
  }
}
