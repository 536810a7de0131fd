/*
 * Sends a GET described by a RequestDto and reports the outcome to a callback.
 */
package com.norrovio.lib.periodic;

import com.norrovio.net.RequestCallback;
import com.norrovio.net.RequestDto;

interface BackendGateway {

    void sendGet(RequestDto requestDto, RequestCallback callback);
}
