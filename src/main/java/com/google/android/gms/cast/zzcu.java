/*
 * Passes an array of item ids and custom JSON to zzy on the object RemoteMediaPlayer.zzc returns;
 * zzda makes the same call for a single id after a lookup that does not return -1.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcu extends zzdp {
    final RemoteMediaPlayer zzc;
    final int[] zza;
    final JSONObject zzb;

    public zzcu(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, int[] itemIds, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = itemIds;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        RemoteMediaPlayer.zzc(this.zzc).zzy(zzb(), this.zza, this.zzb);
    }
}
