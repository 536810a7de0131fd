/*
 * Carries one user property row with a nullable Long id, getters for every field and a setter only
 * for the send flag.
 */
package com.norrovio.model;

/**
 * One user property (key, value, type), with a flag telling whether the server has it.
 */
public class UserProperties {

    private Long id;
    private String key;
    private String value;
    private String type;
    private boolean send;

    public UserProperties(Long id, String key, String value, String type, boolean send) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.type = type;
        this.send = send;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public boolean isSend() {
        return send;
    }

    /**
     * This is the only mutable field, so key, value and type stay fixed once constructed.
     */
    public void setSend(boolean send) {
        this.send = send;
    }
}
