/*
 * Describes the device settings tied to a uuid: locale, OS version, opt-out flag, time zone and
 * device model, all as strings. The Context constructor captures the current values from Android
 * and EndpointConnection. read and save load and store a profile through PreferencesGateway.
 * equals and hashCode compare all five fields, so a freshly captured profile can be compared with
 * a stored one to see whether any setting differs. toParams exposes the same fields as a
 * name-value map.
 */
package com.norrovio.model;

import android.content.Context;
import android.os.Build;

import com.norrovio.lib.EndpointConnection;
import com.norrovio.lib.helper.PreferencesGateway;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class UuidMappingProfile {
    private String deviceModel;
    private String locale;
    /**
     * Kept as a string rather than a boolean. The no-argument constructor keeps this default and
     * the os_version default, while locale, time_zone and deviceModel stay null until set.
     */
    private String optout = "false";
    private String os_version = "";
    private String time_zone;

    public UuidMappingProfile() {
    }

    /**
     * Captures the locale from the resource configuration (for example en_US from
     * Locale.toString), the Android release string, the default time zone id such as
     * Europe/Berlin, and a device name. optout is reset to false.
     */
    public UuidMappingProfile(Context context) {
        this.locale = context.getResources().getConfiguration().locale.toString();
        this.os_version = Build.VERSION.RELEASE;
        this.optout = "false";
        this.time_zone = TimeZone.getDefault().getID();
        this.deviceModel = EndpointConnection.getDeviceName();
    }

    /**
     * Each call builds a new PreferencesGateway over the given context and returns the profile it
     * reads.
     */
    public static UuidMappingProfile read(Context context) {
        return new PreferencesGateway(context).readUuidMappingProfile();
    }

    /**
     * Compares every field in turn, with null matching only null. Two profiles are equal only when
     * all five fields match.
     */
    public boolean equals(Object o) {
        boolean deviceModelsEqual = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UuidMappingProfile that = (UuidMappingProfile) o;
        if (this.locale != null ? !this.locale.equals(that.locale) : that.locale != null) {
            return false;
        }
        if (this.os_version != null ? !this.os_version.equals(that.os_version) : that.os_version != null) {
            return false;
        }
        if (this.optout != null ? !this.optout.equals(that.optout) : that.optout != null) {
            return false;
        }
        if (this.time_zone != null ? !this.time_zone.equals(that.time_zone) : that.time_zone != null) {
            return false;
        }
        if (this.deviceModel != null) {
            deviceModelsEqual = this.deviceModel.equals(that.deviceModel);
        } else if (that.deviceModel != null) {
            deviceModelsEqual = false;
        }
        return deviceModelsEqual;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getOptout() {
        return this.optout;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public String getTime_zone() {
        return this.time_zone;
    }

    /**
     * Uses the same 31-multiplier chain in the same field order as equals: locale, os_version,
     * optout, time_zone, deviceModel, with null counting as 0. For example, all five null gives 0
     * at each step, so the result is 0.
     */
    public int hashCode() {
        int localeHash;
        int osVersionHash;
        int optoutHash;
        int timeZoneHash = 0;
        if (this.locale != null) {
            localeHash = this.locale.hashCode();
        } else {
            localeHash = 0;
        }
        int withLocale = localeHash * 31;
        if (this.os_version != null) {
            osVersionHash = this.os_version.hashCode();
        } else {
            osVersionHash = 0;
        }
        int withOsVersion = (withLocale + osVersionHash) * 31;
        if (this.optout != null) {
            optoutHash = this.optout.hashCode();
        } else {
            optoutHash = 0;
        }
        int withOptout = (withOsVersion + optoutHash) * 31;
        if (this.time_zone != null) {
            timeZoneHash = this.time_zone.hashCode();
        }
        return ((withOptout + timeZoneHash) * 31) + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
    }

    /**
     * Writes this profile through a new PreferencesGateway built over the given context.
     */
    public void save(Context context) {
        new PreferencesGateway(context).saveUuidMappingProfile(this);
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOptout(String optout) {
        this.optout = optout;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    /**
     * Keys are the field names exactly, mixing snake case with deviceModel. The map has no defined
     * order, and HashMap stores null values, so unset fields still appear as keys mapped to null.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("locale", this.locale);
        params.put("os_version", this.os_version);
        params.put("optout", this.optout);
        params.put("time_zone", this.time_zone);
        params.put("deviceModel", this.deviceModel);
        return params;
    }
}
