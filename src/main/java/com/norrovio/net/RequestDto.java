/*
 * Bundles a relative uri, a Request.RequestType and a parameter list, all final and set by the
 * constructor.
 */
package com.norrovio.net;

import java.util.List;

/**
 * A request relative to the configured endpoint; the gateway completes the URL.
 */
public class RequestDto {

    private final String uri;
    private final Request.RequestType requestType;
    private final List<Pair> params;

    public RequestDto(String uri, Request.RequestType requestType, List<Pair> params) {
        this.uri = uri;
        this.requestType = requestType;
        this.params = params;
    }

    public String getUri() {
        return uri;
    }

    public Request.RequestType getRequestType() {
        return requestType;
    }

    /**
     * Returns the same list given to the constructor, so later changes the caller makes to it show
     * here.
     */
    public List<Pair> getParams() {
        return params;
    }
}
