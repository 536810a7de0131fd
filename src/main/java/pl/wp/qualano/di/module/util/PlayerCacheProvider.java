package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import androidx.media3.datasource.cache.Cache;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;

import pl.wp.player.PlayerController;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider;
import pl.wp.qualano.superapp.pilot.user.UserSource;

/**
 * Unlike PlayerBasicProvider, this player also takes a UserSource; both take the media3 upstream
 * cache, user agent and cookie jar.
 */
public final class PlayerCacheProvider implements Factory<PlayerController> {
  public static PlayerController provideStandardPlayer(WpPlayerModule instance,
      Cache upstreamCache, ExoPlayerUserAgentProvider exoPlayerUserAgentProvider,
      ClearableCookieJar clearableCookieJar, UserSource userSource) {
    // Arguments follow provideStandardPlayer's parameter order; a null player throws.
    return checkNotNullFromProvides(instance.provideStandardPlayer(upstreamCache, exoPlayerUserAgentProvider, clearableCookieJar, userSource));
  }
}
