/*
 * Carries only a Status for a MediaChannelResult, and getCustomData returns null; zzda and zzdb
 * create one with status code 0 when they finish early.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdo implements RemoteMediaPlayer.MediaChannelResult {
    final Status zza;

    public zzdo(zzdp mediaChannelTask, Status status) {
        this.zza = status;
    }

    @Override
    public final JSONObject getCustomData() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
