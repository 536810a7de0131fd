/*
 * Parses the target URL at construction, so a malformed string fails there with
 * MalformedURLException.
 */
package com.norrovio.net;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A JSON body posted to one URL.
 */
public class JsonRequest {

    private final URL url;
    private final String json;

    public JsonRequest(String url, String json) throws MalformedURLException {
        this.url = new URL(url);
        this.json = json;
    }

    public URL getUrl() {
        return url;
    }

    public String getJson() {
        return json;
    }

    /**
     * Compares the protocol exactly: "https" gives true, while "http" or any other scheme gives
     * false.
     */
    public boolean isSecure() {
        return "https".equals(url.getProtocol());
    }
}
