/*
 * Pairs a Status with a custom JSON object for a MediaChannelResult; both are private, fixed at
 * construction and returned exactly as given, so null custom data passes through as null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdq implements RemoteMediaPlayer.MediaChannelResult {
    private final Status zza;
    private final JSONObject zzb;

    public zzdq(Status status, JSONObject customData) {
        this.zza = status;
        this.zzb = customData;
    }

    @Override
    public final JSONObject getCustomData() {
        return this.zzb;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
