/*
 * Stand-in for the Smartlook session-recording SDK (not served by any registry): the recording
 * settings the app sets before start.
 */
package com.smartlook.android.core.api;

import com.smartlook.android.core.video.annotation.RenderingMode;

public class Preferences {

    private RenderingMode renderingMode;
    private Integer frameRate;
    private String projectKey;

    public RenderingMode getRenderingMode() {
        return renderingMode;
    }

    public void setRenderingMode(RenderingMode renderingMode) {
        this.renderingMode = renderingMode;
    }

    public Integer getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(Integer frameRate) {
        this.frameRate = frameRate;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }
}
