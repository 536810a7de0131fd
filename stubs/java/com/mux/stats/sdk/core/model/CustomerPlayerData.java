/*
 * Stand-in for the Mux data SDK (not served by any registry): the player's description.
 */
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    public String playerName;
    public String playerVersion;
    public String environmentKey;
    public String viewerUserId;
    public Long playerInitTime;
    public String subPropertyId;

    public void setPlayerName(String value) { playerName = value; }
    public void setPlayerVersion(String value) { playerVersion = value; }
    public void setEnvironmentKey(String value) { environmentKey = value; }
    public void setViewerUserId(String value) { viewerUserId = value; }
    public void setPlayerInitTime(Long value) { playerInitTime = value; }
    public void setSubPropertyId(String value) { subPropertyId = value; }
}
