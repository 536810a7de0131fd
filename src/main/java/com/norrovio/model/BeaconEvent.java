/*
 * Carries one beacon sighting: the beacon's uuid, major and minor numbers, an event label, an
 * optional distance and a time-sync string. Identity is defined by uuid, major, minor and event
 * only. Two sightings of the same beacon and event are therefore equal and hash alike, even when
 * their distance or time-sync differ.
 */
package com.norrovio.model;

public class BeaconEvent {

    private int major;
    private int minor;
    /**
     * Boxed so it stays null when the four-argument constructor is used, which tells apart no
     * distance from a distance of zero.
     */
    private Integer distance;
    private String event;
    private String timeSync;
    private String uuid;


    public BeaconEvent() {
    }


    public BeaconEvent(String uuid, int minor, int major, String event) {
        this.uuid = uuid;
        this.minor = minor;
        this.major = major;
        this.event = event;
    }

    public BeaconEvent(String uuid, int minor, int major, int distance, String event) {
        this.uuid = uuid;
        this.minor = minor;
        this.major = major;
        this.distance = distance;
        this.event = event;
    }


    public Integer getDistance() {
        return this.distance;
    }

    public String getEvent() {
        return this.event;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public String getTimeSync() {
        return this.timeSync;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setTimeSync(String timeSync) {
        this.timeSync = timeSync;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String toString() {
        return "BeaconEvent{uuid='" + this.uuid + '\'' + ", minor=" + this.minor + ", major=" + this.major + ", distance=" + this.distance + ", event=" + this.event + ", timeSynch='" + this.timeSync + '\'' + '}';
    }

    /**
     * Writes the same timeSync field as setTimeSync, so both spellings set one value.
     */
    public void setTimeSynch(String timeSync) {
        this.timeSync = timeSync;
    }

    /**
     * Compares minor, then major, then uuid and event, where null is equal only to null. Distance
     * and timeSync are left out, which matches hashCode.
     */
    public boolean equals(Object o) {
        boolean eventsEqual = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BeaconEvent that = (BeaconEvent) o;
        if (this.minor != that.minor) {
            return false;
        }
        if (this.major != that.major) {
            return false;
        }
        if (this.uuid != null ? !this.uuid.equals(that.uuid) : that.uuid != null) {
            return false;
        }
        if (this.event != null) {
            eventsEqual = this.event.equals(that.event);
        } else if (that.event != null) {
            eventsEqual = false;
        }
        return eventsEqual;
    }

    public int hashCode() {
        int eventHash;
        // Uses a 31-multiplier chain over uuid, minor, major and then event, with null counting as
        // 0. For example, uuid null, minor 2, major 3 gives (0*31+2)*31+3 = 65, and event null
        // then gives 65*31+0 = 2015.
        int result = ((((this.uuid != null ? this.uuid.hashCode() : 0) * 31) + this.minor) * 31) + this.major;
        if (this.event != null) {
            eventHash = this.event.hashCode();
        } else {
            eventHash = 0;
        }
        return (result * 31) + eventHash;
    }
}
