package com.norrovio.net;

/**
 * Result of AmNetUtils.asyncGet, on the main thread; handleError gets null after an IOException.
 */
public interface RequestCallback {

    void handleSuccess(Response response);

    void handleError(Response response);
}
