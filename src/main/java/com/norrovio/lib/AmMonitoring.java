/*
 * Turns the app's calls into stored events and sync requests. Start, end and custom events are
 * checked against the stored monitoring agreement and written through a gateway on the library's
 * pool. End and custom events then ask PeriodicSyncTrigger for a sync. The registration id, email
 * and phone are saved in preferences, with their on-server flag cleared, before anything is sent,
 * and each is posted only once a uuid is stored. Location is posted directly, without being
 * stored.
 */
package com.norrovio.lib;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.db.AbstractEventsGateway;
import com.norrovio.db.CustomEventsGateway;
import com.norrovio.db.EventsGateway;
import com.norrovio.lib.fcm.SendRegIdAsyncTask;
import com.norrovio.lib.helper.AmExecutor;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.lib.helper.SendJsonAsyncTask;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.periodic.PeriodicSyncTrigger;
import com.norrovio.model.AbstractEvent;
import com.norrovio.model.CustomEvent;
import com.norrovio.model.Event;
import com.norrovio.model.JsonConventer;
import com.norrovio.model.RegistrationId;
import com.norrovio.model.StepInfo;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.JsonRequest;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * What the app reports: events (stored, then posted by the batch sync), the push registration id,
 * the user's email and phone, the location.
 */
public class AmMonitoring {

    private final Context context;
    private final AmAppConfig config;
    /**
     * One PreferencesGateway, built from the same context and shared by all methods, for the
     * agreement, step info, uuid and stored ids.
     */
    private final PreferencesGateway preferencesGateway;

    AmMonitoring(Context context, AmAppConfig config) {
        this.context = context;
        this.config = config;
        this.preferencesGateway = new PreferencesGateway(context);
    }

    public void eventStarted(String name, AmProperties properties) {
        // Unlike eventEnded, a start only stores the event and does not trigger a sync.
        storeEvent(name, properties, Event.EventType.START);
    }

    /**
     * The end of an event schedules the sync that posts the stored events.
     */
    public void eventEnded(String name, AmProperties properties) {
        storeEvent(name, properties, Event.EventType.END);
        PeriodicSyncTrigger.getInstance(context).triggerSync();
    }

    public void eventCustom(String name, AmProperties properties) {
        // Without the agreement the event is dropped entirely: it is neither stored nor synced.
        if (!preferencesGateway.getMonitoringAgreement()) {
            return;
        }
        persist(new CustomEventsGateway(context), new CustomEvent(System.currentTimeMillis(), properties.getProperties(),
                name, TimeZone.getDefault().getID()));
        PeriodicSyncTrigger.getInstance(context).triggerSync();
    }

    private void storeEvent(String name, AmProperties properties, Event.EventType type) {
        // Checked before getAndUpdateStepInfo, so a refused event also leaves the navigation step
        // unchanged.
        if (!preferencesGateway.getMonitoringAgreement()) {
            return;
        }
        // Step numbers are assigned here on the calling thread, in call order, before the
        // background write is queued.
        StepInfo stepInfo = preferencesGateway.getAndUpdateStepInfo(name, type, config);
        // The timestamp and time zone are taken at call time, not when the background write runs.
        persist(new EventsGateway(context), new Event(name, TimeZone.getDefault().getID(), System.currentTimeMillis(), 0L,
                properties.getProperties(), type, stepInfo.getStep(), stepInfo.getPreviousModuleId()));
    }

    /**
     * Runs the write on the library's pool. A failing write is only logged, so that event is lost
     * and the caller never learns of it.
     */
    private void persist(final AbstractEventsGateway gateway, final AbstractEvent event) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    gateway.persist(event);
                } catch (Exception e) {
                    Log.d("NorroVio", "Could not store event " + e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(AmExecutor.Wrapper.executor);
    }

    /**
     * Stores the push registration id and posts it to "/tracking/registerRegId.json" once a uuid
     * is registered; otherwise the uuid registration sends it later.
     */
    public void sendRegId(String regId) {
        // When hasLength rejects the id, nothing is stored and the previously stored id remains.
        if (!StringTools.hasLength(regId)) {
            return;
        }
        preferencesGateway.storeRegistrationId(regId);
        // The flag is cleared before any send, so the id counts as unsent until something else
        // marks it sent.
        preferencesGateway.storeIsRegIdStoredOnServer(false);
        String uuid = preferencesGateway.getAmUuid();
        if (!StringTools.hasLength(uuid)) {
            return;
        }
        try {
            List<Pair> params = new ArrayList<>();
            // The registration JSON travels as the single "data" form parameter of the POST.
            params.add(new Pair("data", new RegistrationId(regId, config.getVendorId(), uuid, config.getApplicationId()).toJson()));
            Request request = new Request(AmNetUtils.POST, config.getEndpoint() + "/tracking/registerRegId.json", null,
                    Request.RequestType.ID_SYNC, params);
            new SendRegIdAsyncTask(preferencesGateway).executeOnExecutor(AmExecutor.Wrapper.executor, request);
        } catch (Exception e) {
            Log.d("NorroVio", "Could not send reg id " + e.getMessage());
        }
    }

    public void syncEmail(String email) {
        // The email is stored and marked unsent even when it is empty or no uuid exists yet; only
        // the send is skipped.
        preferencesGateway.setEmail(email);
        preferencesGateway.storeIsEmailStoredOnServer(false);
        String uuid = preferencesGateway.getAmUuid();
        if (StringTools.hasLength(uuid) && StringTools.hasLength(email)) {
            try {
                sendJson("/tracking/emailAddressSync.json",
                        JsonConventer.getEmailSyncJsonObject(config.getApplicationId(), uuid, email, config.getVendorId()).toString());
            } catch (Exception e) {
                Log.d("NorroVio", "Could not sync email " + e.getMessage());
            }
        }
    }

    public void syncMsisdn(String phone) {
        // Same order as syncEmail: store the phone, clear its flag, then send only when both a
        // uuid and a phone have length.
        preferencesGateway.setPhone(phone);
        preferencesGateway.storeIsPhoneStoredOnServer(false);
        String uuid = preferencesGateway.getAmUuid();
        if (StringTools.hasLength(uuid) && StringTools.hasLength(phone)) {
            try {
                sendJson("/tracking/msisdnSync.json",
                        JsonConventer.getPhoneSyncJsonObject(config.getApplicationId(), uuid, phone, config.getVendorId()).toString());
            } catch (Exception e) {
                Log.d("NorroVio", "Could not sync phone " + e.getMessage());
            }
        }
    }

    /**
     * The path is appended to the configured endpoint, for example endpoint plus
     * "/tracking/msisdnSync.json", and the JSON text goes into a JsonRequest run on the library's
     * pool.
     */
    private void sendJson(String path, String json) throws Exception {
        new SendJsonAsyncTask(preferencesGateway).executeOnExecutor(AmExecutor.Wrapper.executor,
                new JsonRequest(config.getEndpoint() + path, json));
    }

    public void sendLocation(String latitude, String longitude) {
        // Not gated on the agreement or on a uuid. postAsync drops a null request from
        // createRequest, and a failed post is only logged.
        AmMonitor.postAsync(AmNetUtils.createRequest(AmNetUtils.POST, config.getEndpoint() + "/tracking/recordLocation.json",
                Request.RequestType.RECORD_LOCATION, JsonConventer.prepareGpsPositionParams(latitude, longitude, preferencesGateway)));
    }
}
