/*
 * Stand-in for the Mux data SDK's Media3 monitor (not served by any registry): it keeps what the
 * app reports (view, screen size, customer data, errors, orientation) and sends nothing anywhere.
 */
package com.mux.stats.sdk.muxstats;

import android.view.View;
import com.mux.stats.sdk.core.MuxSDKViewOrientation;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each report in public fields and the errors list instead of sending playback events to
 * Mux, and release only sets a flag and drops the view.
 */
public class MuxStatsSdkMedia3<P> {
    public final P player;
    public final String envKey;
    public View playerView;
    public int screenWidth;
    public int screenHeight;
    public boolean automaticErrorTracking = true;
    public CustomerData customerData;
    public CustomerVideoData videoData;
    public MuxSDKViewOrientation orientation = MuxSDKViewOrientation.UNKNOWN;
    public final List<MuxErrorException> errors = new ArrayList<>();
    public boolean released;

    public MuxStatsSdkMedia3(P player, String envKey) {
        this.player = player;
        this.envKey = envKey;
    }

    public void setPlayerView(View view) { playerView = view; }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setAutomaticErrorTracking(boolean enabled) { automaticErrorTracking = enabled; }

    public void updateCustomerData(CustomerData data) { customerData = data; }

    public void videoChange(CustomerVideoData data) { videoData = data; }

    public void error(MuxErrorException error) { errors.add(error); }

    public void orientationChange(MuxSDKViewOrientation value) { orientation = value; }

    public void release() {
        released = true;
        playerView = null;
    }
}
