/*
 * Builds a GET from a RequestDto against the configured endpoint plus the DTO's uri, and hands it
 * to AmNetUtils.asyncGet with the caller's callback.
 */
package com.norrovio.lib.periodic;

import android.content.Context;

import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;
import com.norrovio.net.RequestCallback;
import com.norrovio.net.RequestDto;

/**
 * Sends a request to the configured endpoint, with the registered uuid added.
 */
class BackendGatewayImpl implements BackendGateway {

    private final Context context;

    BackendGatewayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendGet(RequestDto requestDto, RequestCallback callback) {
        // The uuid pair is added to the list that getParams returns, before the request is built
        // from that list.
        requestDto.getParams().add(new Pair("uuid", new PreferencesGateway(context).getAmUuid()));
        Request request = AmNetUtils.createRequest(AmNetUtils.GET, new AmAppConfig(context).getEndpoint() + requestDto.getUri(),
                requestDto.getRequestType(), requestDto.getParams());
        // When createRequest returns null, nothing is sent and the callback is never called.
        if (request != null) {
            AmNetUtils.asyncGet(request, callback);
        }
    }
}
