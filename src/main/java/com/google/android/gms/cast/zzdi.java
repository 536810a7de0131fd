/*
 * Passes a stored double volume and custom JSON to zzG on the player's object, and this class
 * forwards the value without any range check.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzdi extends zzdp {
    final RemoteMediaPlayer zzc;
    final double zza;
    final JSONObject zzb;

    public zzdi(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, double volume, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = volume;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // zzdj follows the same pattern with a boolean and zzF.
        RemoteMediaPlayer.zzc(this.zzc).zzG(zzb(), this.zza, this.zzb);
    }
}
