/*
 * Holds an immutable name and value, set once in the constructor; nothing here encodes or checks
 * them.
 */
package com.norrovio.net;

/**
 * One request parameter, sent as name=value.
 */
public class Pair {

    private final String name;
    private final String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
