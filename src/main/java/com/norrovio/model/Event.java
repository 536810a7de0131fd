/*
 * Models a lifecycle or callback tracking event: which app (simpleId), when it happened and how
 * long it took, string details, a kind from EventType, a step counter and a referrer. The
 * eight-argument constructor fills every field and points the inherited url at the event path.
 * toBatchJsonObject then flattens the event into one JSON object for a batch upload. The
 * no-argument constructor sets nothing, so url is not assigned here.
 */
package com.norrovio.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AbstractEvent {

    private static final String DETAILS = "details";
    private static final String ELAPSED_TIME = "elapsedTime";
    private static final String EVENT_REFERRER = "referrer";
    private static final String EVENT_STEP = "step";
    private static final String EVENT_TYPE = "eventType";
    private static final String SIMPLE_ID = "simpleId";
    private static final String TIMESTAMP = "timestamp";
    private static final String TIMEZONE = "timezone";
    private Map<String, String> details;
    private Long elapsedTime;
    private EventType eventType;
    private String referrer;
    private String simpleId;
    /**
     * Primitive, so an event built without the full constructor reports step 0.
     */
    private int step;
    private String timeZone;
    private Long timestamp;

    /**
     * Lists the kinds of event sent. Each constant's name, such as PUSH_CALLBACK, is written
     * verbatim as the eventType value in the JSON, so renaming a constant changes the data sent.
     */
    public enum EventType {
        START,
        END,
        CLICKED,
        LAUNCH,
        PUSH_CALLBACK,
        INAPP_CALLBACK,
        BEACON_EVENT
    }

    public Event(String simpleId, String timeZone, Long timestamp, Long elapsedTime, Map<String, String> details, EventType eventType, int step, String referrer) {
        this.simpleId = simpleId;
        this.timeZone = timeZone;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
        this.details = details;
        this.eventType = eventType;
        this.step = step;
        this.referrer = referrer;
        this.url = "/tracking/event.gif";
    }

    public Event() {
    }

    public Map<String, String> getDetails() {
        return this.details;
    }

    public Long getElapsedTime() {
        return this.elapsedTime;
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public String getReferrer() {
        return this.referrer;
    }

    public String getSimpleId() {
        return this.simpleId;
    }

    public int getStep() {
        return this.step;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setSimpleId(String simpleId) {
        this.simpleId = simpleId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "Event{simpleId='" + this.simpleId + '\'' + ", timeZone='" + this.timeZone + '\'' + ", timestamp=" + this.timestamp + ", elapsedTime=" + this.elapsedTime + ", details=" + this.details + ", eventType=" + this.eventType + ", step=" + this.step + ", referrer='" + this.referrer + '\'' + '}';
    }

    /**
     * Writes simpleId, timestamp, elapsedTime, timezone, details, eventType, step and referrer.
     * Both details and eventType must be non-null, because the loop dereferences details and
     * name() is called on eventType, so either null throws. A null string or boxed long drops its
     * key, as org.json removes a key put with null, while step is always written.
     */
    @Override
    public JSONObject toBatchJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(SIMPLE_ID, this.simpleId);
        json.put(TIMESTAMP, this.timestamp);
        json.put(ELAPSED_TIME, this.elapsedTime);
        json.put(TIMEZONE, this.timeZone);
        JSONObject detailsJson = new JSONObject();
        for (Map.Entry<String, String> e : this.details.entrySet()) {
            detailsJson.put(e.getKey(), e.getValue());
        }
        json.put(DETAILS, detailsJson);
        // Serialised by name, so EventType.LAUNCH becomes the string LAUNCH, not its ordinal.
        json.put(EVENT_TYPE, this.eventType.name());
        json.put(EVENT_STEP, this.step);
        json.put(EVENT_REFERRER, this.referrer);
        return json;
    }
}
