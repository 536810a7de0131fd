/*
 * Passes one stored item id and custom JSON to zzA on the player's object, with 0, -1L, null and 0
 * in the leading slots.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcz extends zzdp {
    final RemoteMediaPlayer zzc;
    final int zza;
    final JSONObject zzb;

    public zzcz(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, int itemId, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = itemId;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // The id goes in the seventh argument, which zzdb fills with null, so the int is boxed
        // here.
        RemoteMediaPlayer.zzc(this.zzc).zzA(zzb(), 0, -1L, null, 0, null, this.zza, this.zzb);
    }
}
