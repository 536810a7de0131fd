package com.norrovio.lib.push;

/**
 * Push types by the letter that the "type" value of a push carries.
 */
public enum PushActionTypes {
    URL("u"),
    ADVANCED_IN_APP("a"),
    NOTIFICATION("n");

    private final String pushTypeLetter;

    PushActionTypes(String pushTypeLetter) {
        this.pushTypeLetter = pushTypeLetter;
    }

    public String getPushTypeLetterToUpper() {
        return pushTypeLetter.toUpperCase();
    }
}
