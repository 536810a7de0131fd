/*
 * Creates a PlayerController through WpPlayerModule.provideStandardPlayer from the media3 upstream
 * Cache, an ExoPlayerUserAgentProvider, the persistent cookie jar and a UserSource. The
 * constructor keeps the module and four providers. get() resolves them in field order and passes
 * them to the static method, whose result is null-checked. It differs from PlayerBasicProvider
 * only in the UserSource input and the module method it calls.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import androidx.media3.datasource.cache.Cache;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.player.PlayerController;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider;
import pl.wp.qualano.superapp.pilot.user.UserSource;

public final class PlayerCacheProvider implements Factory<PlayerController> {
  private final WpPlayerModule module;

  private final Provider<Cache> upstreamCacheProvider;

  private final Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProviderProvider;

  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  /**
   * The extra input compared with PlayerBasicProvider, passed last to provideStandardPlayer.
   */
  private final Provider<UserSource> userSourceProvider;

  public PlayerCacheProvider(WpPlayerModule module, Provider<Cache> upstreamCacheProvider,
      Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProviderProvider,
      Provider<ClearableCookieJar> clearableCookieJarProvider, Provider<UserSource> userSourceProvider) {
    this.module = module;
    this.upstreamCacheProvider = upstreamCacheProvider;
    this.exoPlayerUserAgentProviderProvider = exoPlayerUserAgentProviderProvider;
    this.clearableCookieJarProvider = clearableCookieJarProvider;
    this.userSourceProvider = userSourceProvider;
  }

  @Override
  public PlayerController get() {
    // All four providers are resolved before the module call, so a failure in any of them means no
    // player is built on this call.
    return provideStandardPlayer(module, upstreamCacheProvider.get(), exoPlayerUserAgentProviderProvider.get(),
        clearableCookieJarProvider.get(), userSourceProvider.get());
  }

  public static PlayerController provideStandardPlayer(WpPlayerModule instance,
      Cache upstreamCache, ExoPlayerUserAgentProvider exoPlayerUserAgentProvider,
      ClearableCookieJar clearableCookieJar, UserSource userSource) {
    return checkNotNullFromProvides(instance.provideStandardPlayer(upstreamCache, exoPlayerUserAgentProvider, clearableCookieJar, userSource));
  }
}
