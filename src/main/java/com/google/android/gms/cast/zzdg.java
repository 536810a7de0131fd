/*
 * Forwards only the stored custom JSON, with the request from zzb() first, to zzr on the object
 * RemoteMediaPlayer.zzc returns for the player.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzdg extends zzdp {
    /**
     * The same player is also handed to the superclass constructor.
     */
    final RemoteMediaPlayer zzb;
    final JSONObject zza;

    public zzdg(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzb = mediaPlayer;
        this.zza = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        RemoteMediaPlayer.zzc(this.zzb).zzr(zzb(), this.zza);
    }
}
