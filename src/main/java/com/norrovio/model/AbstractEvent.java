package com.norrovio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event stored until the batch sync posts it; url is the path it is tracked under.
 */
public abstract class AbstractEvent {

    protected String url;

    public String getUrl() {
        return url;
    }

    public abstract JSONObject toBatchJsonObject() throws JSONException;
}
