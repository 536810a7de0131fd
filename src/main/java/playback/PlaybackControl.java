package playback;

import androidx.leanback.media.PlayerAdapter;

/**
 * The player as a leanback playback row drives it: a PlayerAdapter at its own position (a live stream's is within its
 * programme), that knows whether it plays now (active), goes back to the live edge on reset, and tells its row what changed.
 */
public abstract class PlaybackControl extends PlayerAdapter {

    /** What the row (PlaybackRowPresenter) hears of its control. */
    public interface Listener {
        void onAttached(PlaybackControl control);

        void onDetached(PlaybackControl control);

        void onProgramChanged(PlaybackControl control);

        void onPlaybackStarted(PlaybackControl control);

        void onPlaybackUpdated(PlaybackControl control);

        void onPlaybackReset(PlaybackControl control, long position, Throwable error);

        void onAdsStarted(PlaybackControl control);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener listener() {
        return listener;
    }

    public abstract long getPosition();

    public abstract boolean isActive();

    @Override
    public long getCurrentPosition() {
        return getPosition();
    }

    /** Back to the live edge, which -1 asks the player for. */
    public void reset() {
        seekTo(-1);
    }
}
