/*
 * Static setters that write the exception handler and the key events manager directly into
 * AtvVodPlaybackActivity fields, overwriting any earlier value.
 */
package pl.wp.qualano.viper.androidtv.vod_playback;

import pl.wp.qualano.util.keys.KeyEventsManager;

public final class AtvVodPlaybackFieldInjector {
   public static void injectScope(AtvVodPlaybackActivity activity, kotlinx.coroutines.CoroutineExceptionHandler scope) {
      activity.coroutineExceptionHandler = scope;
   }

   public static void injectKeyEventsManager(AtvVodPlaybackActivity activity, KeyEventsManager keyEventsManager) {
      activity.keyEventsManager = keyEventsManager;
   }
}
