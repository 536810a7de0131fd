/*
 * Holds a request description whose fields are never reassigned: verb, parsed URL, optional auth
 * string, parameter list and a request type tag.
 */
package com.norrovio.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 *
 * Request model
 *
 */
public class Request {

    /**
     * The parameter list is Collections.emptyList, which cannot be added to and produces an empty
     * query.
     */
    public Request(String verb, String url, String auth, RequestType requestType) throws MalformedURLException {
        this.verb = verb;
        this.url = new URL(url);
        this.auth = auth;
        this.params = Collections.emptyList();
        this.requestType = requestType;
    }

    public String getAuth() {

        return auth;
    }

    public List<Pair> getParams() {
        return params;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Only the exact protocol string https counts as secure; AmNetUtils uses this to choose the
     * HttpsURLConnection path.
     */
    public boolean isSecure() {
        String protocol = url.getProtocol();
        if (protocol.equals("https")) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the caller's list itself and appends a requestType pair holding the enum name, such as
     * EVENT, so the list must be mutable and requestType non-null.
     */
    public Request(String verb, String url, String auth, RequestType requestType, List<Pair> params) throws MalformedURLException {
        this.verb = verb;
        this.requestType = requestType;
        this.url = new URL(url);
        this.auth = auth;
        this.params = params;
        this.params.add(new Pair("requestType", requestType.name()));
    }

    private final String auth;
    private final URL url;
    private final List<Pair> params;
    private final RequestType requestType;
    private final String verb;

    public enum RequestType {
        EVENT,
        EMAIL_SYNC,
        ID_SYNC,
        UUID_REQUEST,
        PUSH_CALLBACK,
        UPDATE_MAPPING,
        PAYLOAD_DOWNLOAD,
        RECORD_LOCATION,
        CUSTOM_EVENT,
        EVENTS_BATCH,
        CUSTOM_EVENTS_BATCH,
        USER_PROPERTIES,
        IN_APP_JSON
    }

    /**
     * Leaves auth and requestType null and stores params unchanged, with no requestType pair
     * added.
     */
    public Request(String verb, String url, List<Pair> params) throws MalformedURLException {
        this.verb = verb;
        this.url = new URL(url);
        this.auth = null;
        this.requestType = null;
        this.params = params;
    }

    public String getVerb() {
        return verb;
    }
}
