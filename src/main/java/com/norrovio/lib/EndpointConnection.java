/*
 * Obtains a device identifier from the tracking endpoint and keeps it in preferences.
 * createAndInit builds an instance and, when no identifier is stored, calls register. register
 * runs getUuid on a background executor under a static lock and retries it with exponential
 * back-off. getUuid returns the stored value, or sends a GET with device parameters to
 * /tracking/registerUuid.json and reads the identifier from the JSON reply. After the identifier
 * is stored, the registration id, phone and email are pushed, and a PeriodicSyncIntent broadcast
 * starts syncing.
 */
package com.norrovio.lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.norrovio.exception.NotFoundRequiredPropertiesException;
import com.norrovio.lib.helper.AmExecutor;
import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.periodic.PeriodicSyncIntent;
import com.norrovio.model.DeviceType;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;
import com.norrovio.net.Response;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the norrovio endpoint and registers an uuid.
 */
public class EndpointConnection {

    private Context context;
    private PreferencesGateway preferencesGateway;
    private String vendorId;
    private String applicationId;
    /**
     * Read from preferences in registerUuidWhenNeed and overwritten by the background task in
     * register.
     */
    private String uuid;

    /**
     * Shared by all instances. Because register uses tryLock, a registration that starts while
     * another is running skips the work, reports false and sends no broadcast.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * The instance is returned at once; any needed registration finishes later on a background
     * thread.
     */
    public static EndpointConnection createAndInit(Context context, String applicationId, String vendorId) {
        EndpointConnection endpointConnection = new EndpointConnection(context, applicationId, vendorId);
        endpointConnection.registerUuidWhenNeed();

        return endpointConnection;
    }

    public EndpointConnection(Context context, String applicationId, String vendorId) {
        this.preferencesGateway = new PreferencesGateway(context);
        this.context = context;
        this.applicationId = applicationId;
        this.vendorId = vendorId;
    }

    /**
     * When nothing is stored this blocks on network I/O, so it must run off the main thread. An
     * IOException means the server gave no identifier.
     */
    public static String getUuid(Context context, String vendorId, String applicationId) throws IOException {
        PreferencesGateway preferencesGateway = new PreferencesGateway(context);
        if (StringTools.hasLength(preferencesGateway.getAmUuid())) {
            return preferencesGateway.getAmUuid();
        }
        return tryToRegisterUuid(context, vendorId, applicationId, new AmAppConfig(context).getEndpoint());
    }

    /**
     * If necessary, registers uuid to server.
     */
    private void registerUuidWhenNeed() {
        this.uuid = preferencesGateway.getAmUuid();
        // Null and empty both count as unregistered.
        if (uuid == null || uuid.length() <= 0) {
            register();
        }
    }

    public static String getDeviceType(Context context) {
        if (isTablet(context)) {
            return DeviceType.TABLET.name();
        }
        return DeviceType.PHONE.name();
    }

    private static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout: LARGE and XLARGE count as tablet, while SMALL,
        // NORMAL and UNDEFINED count as phone.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Gives an empty string for null or empty input and the input unchanged when it already starts
     * upper case; for example, "abc" becomes "Abc".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.startsWith("Unknown")) {
            manufacturer = "Emulator";
        }
        String model = Build.MODEL;
        // The prefix check is case-sensitive. Manufacturer "xyz" with model "xyz 5" gives "Xyz 5",
        // while model "Q5" gives "Xyz Q5".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static List<Pair> getRegisterUuidParams(Context context, String vendorId, String applicationId) {
        List<Pair> registerUuidParams = new ArrayList<>();
        registerUuidParams.add(new Pair("vendorId", vendorId));
        registerUuidParams.add(new Pair("applicationId", applicationId));
        // The locale is sent in its toString form, such as en_US.
        registerUuidParams.add(new Pair("locale", context.getResources().getConfiguration().locale.toString()));
        registerUuidParams.add(new Pair("deviceType", EndpointConnection.getDeviceType(context)));
        registerUuidParams.add(new Pair("system", "ANDROID"));
        registerUuidParams.add(new Pair("deviceModel", getDeviceName()));
        return registerUuidParams;
    }

    private static String tryToRegisterUuid(final Context context, final String vendorId, final String applicationId, String endpoint) throws IOException {
        Log.d("NorroVio", "Register uuid triggered");
        List<Pair> pairs = getRegisterUuidParams(context, vendorId, applicationId);

        // Any status other than 200 becomes an IOException, which makes the caller's back-off
        // retry.
        Response response = AmNetUtils.get(new Request("GET", endpoint + "/tracking/registerUuid.json", null, Request.RequestType.EVENT, pairs));

        if (response.status == 200) {
            return handleHttpOkResponse(response);
        } else {
            return handleError(response);
        }
    }

    /**
     * Always throws; the String return type lets tryToRegisterUuid return from both branches.
     */
    private static String handleError(Response response) throws IOException {
        String msg = "Error during registering UUID: server responded with status " + response.status;
        Log.d("NorroVio", msg);
        throw new IOException(msg);
    }

    private static String handleHttpOkResponse(Response response) throws IOException {
        String uuid = null;
        try {
            // A 200 reply still fails unless its body is JSON with status "OK" and a uuid. A parse
            // error is swallowed here and ends in the IOException below.
            JSONObject json = new JSONObject(new String(response.body));
            if ("OK".equals(json.getString("status"))) {
                uuid = json.getString("uuid");
            }
        } catch (JSONException ex) {
        }


        if (!StringTools.hasLength(uuid)) {
            throw new IOException("Error during registering UUID: server responded with status " + response.status);
        } else {
            return uuid;
        }
    }

    public void register() {
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... params) {
                Boolean registered = false;
                // If another registration holds the lock, this task does nothing and reports
                // false.
                if (lock.tryLock()) {
                    try {
                        uuid = new ExpBackOff<String>() {
                            @Override
                            public String task() throws IOException {
                                return getUuid(context, vendorId, applicationId);
                            }
                        }.execute();
                        // When getUuid found a stored value, this writes the same value back.
                        preferencesGateway.storeUuid(uuid);
                        if (uuid != null && uuid.length() > 0) {
                            tryToRegisterUserConfig(context);
                        }
                        // Reached only when back-off and storage finished without an exception. A
                        // missing-properties failure in the uploads is handled inside
                        // tryToRegisterUserConfig, so registration still counts as successful.
                        registered = true;
                    } catch (Exception ex) {
                        SentryLogcatAdapter.e("NorroVio", "Error :" + ex.getMessage());
                    } finally {
                        // Released in finally so that a failed attempt does not block later
                        // registrations.
                        lock.unlock();
                    }
                }
                return registered;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // Runs on the main thread; the sync broadcast is sent only after a successful
                // registration.
                if (result) {
                    context.sendBroadcast(new Intent(context, PeriodicSyncIntent.class));
                }
            }
        };

        // Runs on the library's shared executor; doInBackground ignores the three null arguments.
        asyncTask.executeOnExecutor(AmExecutor.Wrapper.executor, null, null, null);
    }


    /**
     * When uuid work, then try upload regId, phone, email
     */
    private void tryToRegisterUserConfig(Context context) {
        Log.d("NorroVio", "Try to register RegId, Phone and Email afret register UUID");
        String msisdn = preferencesGateway.getPhone();
        String email = preferencesGateway.getEmail();

        try {
            AmMonitoring trackingHttpUtils = AmMonitor.initLibrary(context);
            // The registration id is sent unconditionally, while phone and email are synced only
            // when their stored values are non-empty.
            trackingHttpUtils.sendRegId(preferencesGateway.getRegistrationId());

            if (StringTools.hasLength(msisdn)) {
                trackingHttpUtils.syncMsisdn(msisdn);
            }

            if (StringTools.hasLength(email)) {
                trackingHttpUtils.syncEmail(email);
            }
        } catch (NotFoundRequiredPropertiesException e) {
            SentryLogcatAdapter.e("NorroVio", "Fail to store RegistrationId/Phone/Email");
        }
    }
}
