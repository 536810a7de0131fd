/*
 * Stand-in for the Mux data SDK (not served by any registry): the player, video and view data together.
 */
package com.mux.stats.sdk.core.model;

public class CustomerData {
    public final CustomerPlayerData playerData;
    public final CustomerVideoData videoData;
    public final CustomerViewData viewData;

    public CustomerData(CustomerPlayerData playerData, CustomerVideoData videoData, CustomerViewData viewData) {
        this.playerData = playerData;
        this.videoData = videoData;
        this.viewData = viewData;
    }
}
