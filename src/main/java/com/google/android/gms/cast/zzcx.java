/*
 * Matches zzcw except that the int slot of the zzA call carries 1 instead of -1, and the stored
 * custom JSON is the only caller-supplied value sent.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcx extends zzdp {
    final RemoteMediaPlayer zzb;
    final JSONObject zza;

    public zzcx(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzb = mediaPlayer;
        this.zza = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // The item array and item id slots stay null.
        RemoteMediaPlayer.zzc(this.zzb).zzA(zzb(), 0, -1L, null, 1, null, null, this.zza);
    }
}
