/*
 * Sends only custom JSON through the shared zzA call, passing -1 in the int slot where zzcx passes
 * 1 and zzct, zzcz and zzdb pass 0.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcw extends zzdp {
    final RemoteMediaPlayer zzb;
    final JSONObject zza;

    public zzcw(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzb = mediaPlayer;
        this.zza = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // All other slots hold 0, -1L or null.
        RemoteMediaPlayer.zzc(this.zzb).zzA(zzb(), 0, -1L, null, -1, null, null, this.zza);
    }
}
