/*
 * Stand-in for the Mux data SDK (not served by any registry): the viewing session.
 */
package com.mux.stats.sdk.core.model;

public class CustomerViewData {
    public String viewSessionId;

    public void setViewSessionId(String value) { viewSessionId = value; }
}
