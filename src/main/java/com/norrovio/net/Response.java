package com.norrovio.net;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Response model: status, message, headers and raw body of one request.
 */
public class Response {

    public final int status;
    public final String message;
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final Request request;

    public Response(int status, String message, Map<String, List<String>> headers, byte[] body, Request request) {
        this.status = status;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.request = request;
    }

    /**
     * Null when the body is missing or the charset is unknown.
     */
    public String getStringBody(String charset) {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
