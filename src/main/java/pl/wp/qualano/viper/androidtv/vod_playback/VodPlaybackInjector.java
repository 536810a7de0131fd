/*
 * Type the activity component is cast to when injecting AtvVodPlaybackActivity.
 */
package pl.wp.qualano.viper.androidtv.vod_playback;

public interface VodPlaybackInjector {
   void inject(AtvVodPlaybackActivity activity);
}
