/*
 * Immutable record of a push registration id together with the vendor, uuid and application it
 * belongs to, serialised to a JSON string for sending. Its timestamp is fixed when the object is
 * built, so sending the same instance again repeats the original time.
 */
package com.norrovio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationId {
    private static final String APPLICATION_ID = "applicationId";
    private static final String REGISTRATION_ID = "registrationId";
    private static final String TIMESTAMP = "timestamp";
    private static final String UUID = "uuid";
    private static final String VENDOR_ID = "vendorId";
    private final String applicationId;
    private final String registrationId;
    /**
     * Set during construction to the wall clock in milliseconds, as a decimal string.
     */
    private final String timestamp = String.valueOf(System.currentTimeMillis());
    private final String uuid;
    private final String vendorId;

    public RegistrationId(String registrationId, String vendorId, String uuid, String applicationId) {
        this.registrationId = registrationId;
        this.vendorId = vendorId;
        this.uuid = uuid;
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public String getRegistrationId() {
        return this.registrationId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    /**
     * Returns text, not a JSONObject. A null field is left out, since org.json removes a key put
     * with null.
     */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(REGISTRATION_ID, this.registrationId);
        json.put(UUID, this.uuid);
        json.put(TIMESTAMP, this.timestamp);
        json.put(APPLICATION_ID, this.applicationId);
        json.put(VENDOR_ID, this.vendorId);
        return json.toString();
    }
}
