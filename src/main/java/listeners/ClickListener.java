package listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener of the survey views that lets one click through per half second, so a double tap
 * does not submit twice.
 */
public abstract class ClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
