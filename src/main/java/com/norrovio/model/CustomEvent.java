/*
 * Models an app-defined tracking event with a type name, string parameters, a timestamp and a time
 * zone, and turns it into a JSON object for a batch upload. The four-argument constructor also
 * sets the inherited url to the custom event path. The no-argument constructor leaves url
 * untouched. The id is carried only through its getter and setter and never goes into the JSON.
 */
package com.norrovio.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends AbstractEvent {

    private static final String CUSTOM_EVENT_TYPE = "customEventType";
    private static final String PARAMS = "details";
    private static final String TIMESTAMP = "timestamp";
    private static final String TIMEZONE = "timezone";
    private String eventType;
    private Long id;
    private Map<String, String> params;
    private Long timestamp;
    private String timezone;

    public CustomEvent() {
    }

    public String getEventType() {
        return this.eventType;
    }

    public Long getId() {
        return this.id;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String toString() {
        return "CustomEvent{id=" + this.id + ", timestamp=" + this.timestamp + ", params=" + this.params + ", eventType='" + this.eventType + '\'' + ", timezone='" + this.timezone + '\'' + '}';
    }

    /**
     * Sets url so this event targets the custom event path rather than the one Event uses.
     */
    public CustomEvent(Long timestamp, Map<String, String> params, String eventType, String timezone) {
        this.timestamp = timestamp;
        this.params = params;
        this.eventType = eventType;
        this.timezone = timezone;
        this.url = "/tracking/customEvent.json";
    }

    /**
     * Builds {timestamp, details, customEventType, timezone}, copying params into a nested object
     * under details. Params must not be null or the loop throws, and an empty map gives an empty
     * details object. With org.json, a null timestamp, type or time zone removes that key rather
     * than storing null.
     */
    @Override
    public JSONObject toBatchJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(TIMESTAMP, this.timestamp);
        JSONObject paramsJson = new JSONObject();
        for (Map.Entry<String, String> e : this.params.entrySet()) {
            paramsJson.put(e.getKey(), e.getValue());
        }
        json.put(PARAMS, paramsJson);
        json.put(CUSTOM_EVENT_TYPE, this.eventType);
        json.put(TIMEZONE, this.timezone);
        return json;
    }
}
