/*
 * Reads the pushId, cid and mid strings from a Bundle once, at construction. A key missing from
 * the Bundle leaves that field null.
 */
package com.norrovio.lib.push.inapp;

import android.os.Bundle;

/**
 * The ids of a push that its callbacks report.
 */
public class PushCallbackDto {

    private final String pushId;
    private final String cid;
    private final String mid;

    public PushCallbackDto(Bundle bundle) {
        this.pushId = bundle.getString("pushId");
        this.cid = bundle.getString("cid");
        this.mid = bundle.getString("mid");
    }

    public String getPushId() {
        return pushId;
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }
}
