/*
 * Stand-in for the Mux data SDK (not served by any registry): the video being watched.
 */
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {
    public String videoTitle;
    public String videoId;
    public String videoSourceUrl;
    public String videoStreamType;
    public String videoCdn;

    public void setVideoTitle(String value) { videoTitle = value; }
    public void setVideoId(String value) { videoId = value; }
    public void setVideoSourceUrl(String value) { videoSourceUrl = value; }
    public void setVideoStreamType(String value) { videoStreamType = value; }
    public void setVideoCdn(String value) { videoCdn = value; }
}
