package com.norrovio.lib;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.exception.NotFoundRequiredPropertiesException;
import com.norrovio.lib.helper.AmExecutor;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.push.PushCallback;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.model.Event;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the library: builds the AmMonitoring of the app and reports push callbacks.
 */
public class AmMonitor {

    /**
     * Fails when the application id, vendor id or endpoint is not configured. Registers the uuid
     * in the background when none is stored yet.
     */
    public static AmMonitoring initLibrary(Context context) throws NotFoundRequiredPropertiesException {
        AmAppConfig config = new AmAppConfig(context);
        if (!StringTools.hasLength(config.getApplicationId()) || !StringTools.hasLength(config.getVendorId())
                || !StringTools.hasLength(config.getEndpoint())) {
            throw new NotFoundRequiredPropertiesException("applicationId, vendorId and endpoint are required");
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ActivityLifecycleListener.register((Application) appContext);
        }
        EndpointConnection.createAndInit(appContext, config.getApplicationId(), config.getVendorId());
        return new AmMonitoring(appContext, config);
    }

    /**
     * Posts what happened to a push or in-app (callback) to "/tracking/pushCallback.json" on the
     * library's pool; a failure is only logged.
     */
    public static void sendGcmActionCallbackAsync(Context context, PushCallbackDto dto, PushCallback callback,
                                                  Event.EventType eventType, String actionId) {
        AmAppConfig config = new AmAppConfig(context);
        final List<Pair> params = new ArrayList<>();
        params.add(new Pair("uuid", new PreferencesGateway(context).getAmUuid()));
        params.add(new Pair("applicationId", config.getApplicationId()));
        params.add(new Pair("pushId", dto.getPushId()));
        params.add(new Pair("cid", dto.getCid()));
        params.add(new Pair("mid", dto.getMid()));
        params.add(new Pair("callback", callback.name()));
        params.add(new Pair("eventType", eventType.name()));
        params.add(new Pair("actionId", actionId));
        params.add(new Pair("timestamp", String.valueOf(System.currentTimeMillis())));
        Request request = AmNetUtils.createRequest(AmNetUtils.POST, config.getEndpoint() + "/tracking/pushCallback.json",
                Request.RequestType.PUSH_CALLBACK, params);
        postAsync(request);
    }

    /**
     * Posts the request on the library's pool; a null request (bad URL) and a failure are only
     * logged.
     */
    static void postAsync(final Request request) {
        if (request == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    AmNetUtils.post(request);
                } catch (Exception e) {
                    Log.d("NorroVio", "Failed to send " + request.getUrl() + " " + e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(AmExecutor.Wrapper.executor);
    }
}
