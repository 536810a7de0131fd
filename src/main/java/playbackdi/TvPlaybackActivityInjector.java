package playbackdi;

import pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity;

/** The activity component's part that injects the TV playback screen (Hilt_TvPlaybackActivity casts to it). */
public interface TvPlaybackActivityInjector {

    void injectTvPlaybackActivity(TvPlaybackActivity activity);
}
