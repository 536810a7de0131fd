/*
 * Uploads stored tracking events in batches and deletes the batches the server accepts.
 * doInBackground works only when SyncTools reports the device online and a uuid is stored. It
 * sends standard events, then custom events, each through sendEvents, which splits the gateway's
 * events into groups of 50 and posts each group as JSON. Errors are logged, and the task always
 * yields null.
 */
package com.norrovio.lib.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.db.AbstractEventsGateway;
import com.norrovio.db.CustomEventsGateway;
import com.norrovio.db.EventsGateway;
import com.norrovio.lib.AmAppConfig;
import com.norrovio.lib.BatchJsonFactory;
import com.norrovio.model.AbstractEvent;
import com.norrovio.model.CustomEvent;
import com.norrovio.model.Event;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;
import com.norrovio.net.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BatchSync extends AsyncTask<Request, Void, Response> {

    private final Context context;
    private PreferencesGateway preferencesGateway;
    private EventsGateway eventsGateway;
    private CustomEventsGateway customEventsGateway;

    public BatchSync(Context context) {
        this.context = context;

        eventsGateway = new EventsGateway(context);
        customEventsGateway = new CustomEventsGateway(context);
        preferencesGateway = new PreferencesGateway(context);
    }

    /**
     * Copies consecutive slices of at most L items. For example, 120 items with L 50 give slices
     * of 50, 50 and 20, and an empty list gives none. L must be positive because the loop advances
     * by L.
     */
    public static <T> List<List<T>> chopped(List<T> list, final int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;
    }

    private static <T> Request createSyncRequest(String syncEndpoint, Context context,
                                                 List<AbstractEvent> events, Class<T> objectType,
                                                 Request.RequestType requestType) throws JSONException, MalformedURLException {
        List<Pair> parameters = new ArrayList<>();
        // The whole batch is serialized by BatchJsonFactory into one "data" form parameter.
        parameters.add(new Pair("data", BatchJsonFactory.createJson(context, events, objectType)));
        return new Request("POST", syncEndpoint, null, requestType, parameters);
    }

    private <T> void sendEvents(AbstractEventsGateway gateway, String uri, Class<T> objectType, Request.RequestType requestType) throws JSONException, IOException {
        final AmAppConfig endpointConfig = new AmAppConfig(context);

        String fullUri = endpointConfig.getEndpoint() + uri;
        // All stored events are read at once and then split, so a single call sends every pending
        // event.
        List<AbstractEvent> eventList = gateway.getAllEvents();
        List<List<AbstractEvent>> batched = chopped(eventList, 50);

        for (List<AbstractEvent> events : batched) {
            Request request = createSyncRequest(fullUri, context, events, objectType, requestType);
            Response response = AmNetUtils.post(request);

            // Only accepted batches are deleted. A rejected batch stays stored for the next sync,
            // and the loop moves on to the next batch. An IOException from post stops the
            // remaining batches and, through doInBackground, skips the custom events.
            if (response.status == 200) {
                gateway.batchDelete(events);
            } else {
                Log.d("NorroVio", "Server responded with status " + response.status + " batch failed");
            }
        }
    }

    @Override
    public Response doInBackground(Request... requests) {
        try {
            // Without a stored uuid nothing is sent, so events stay stored until registration has
            // succeeded.
            if (SyncTools.isOnline(context) && StringTools.hasLength(preferencesGateway.getAmUuid())) {

                String eventUri = "/tracking/batchSync.json";
                sendEvents(eventsGateway, eventUri, Event.class, Request.RequestType.EVENTS_BATCH);

                String customEventUri = "/tracking/batchSyncCustomEvents.json";
                sendEvents(customEventsGateway, customEventUri, CustomEvent.class, Request.RequestType.CUSTOM_EVENTS_BATCH);
            }

        } catch (Exception e) {
            Log.d("NorroVio", "Exception occured during batch event sync" + e.toString());
        }
        return null;
    }
}
