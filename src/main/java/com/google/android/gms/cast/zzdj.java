/*
 * Passes a stored boolean and custom JSON to zzF on the object RemoteMediaPlayer.zzc returns, with
 * the request from zzb() as the first argument.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzdj extends zzdp {
    final RemoteMediaPlayer zzc;
    /**
     * Taken from the constructor's muted parameter and sent unchanged.
     */
    final boolean zza;
    final JSONObject zzb;

    public zzdj(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, boolean muted, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = muted;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        RemoteMediaPlayer.zzc(this.zzc).zzF(zzb(), this.zza, this.zzb);
    }
}
