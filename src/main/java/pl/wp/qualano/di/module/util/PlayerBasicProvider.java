/*
 * Creates a PlayerController through WpPlayerModule.provideVodPlayer from a media3 upstream Cache,
 * an ExoPlayerUserAgentProvider and the persistent cookie jar. get() pulls the three inputs from
 * the stored providers and hands them, with the module, to the static method, which null-checks
 * the player. PlayerCacheProvider builds the same PlayerController type with an added UserSource
 * and a different module method.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import androidx.media3.datasource.cache.Cache;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.player.PlayerController;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider;

public final class PlayerBasicProvider implements Factory<PlayerController> {
  private final WpPlayerModule module;

  /**
   * A media3 datasource Cache, distinct from the okhttp3 Cache that the HTTP client providers use.
   */
  private final Provider<Cache> upstreamCacheProvider;

  private final Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProviderProvider;

  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  public PlayerBasicProvider(WpPlayerModule module, Provider<Cache> upstreamCacheProvider,
      Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProviderProvider,
      Provider<ClearableCookieJar> clearableCookieJarProvider) {
    this.module = module;
    this.upstreamCacheProvider = upstreamCacheProvider;
    this.exoPlayerUserAgentProviderProvider = exoPlayerUserAgentProviderProvider;
    this.clearableCookieJarProvider = clearableCookieJarProvider;
  }

  @Override
  public PlayerController get() {
    // Each call resolves the inputs and asks the module again, so sharing one player depends on
    // the binding's scope.
    return providePlayerBasic(module, upstreamCacheProvider.get(), exoPlayerUserAgentProviderProvider.get(),
        clearableCookieJarProvider.get());
  }

  public static PlayerController providePlayerBasic(WpPlayerModule instance, Cache upstreamCache,
      ExoPlayerUserAgentProvider exoPlayerUserAgentProvider,
      ClearableCookieJar clearableCookieJar) {
    return checkNotNullFromProvides(instance.provideVodPlayer(upstreamCache, exoPlayerUserAgentProvider, clearableCookieJar));
  }
}
