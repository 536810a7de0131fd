/*
 * Sends an item array and custom JSON through zzA on the player's object, with 0, -1L, 0 and two
 * nulls filling the other slots.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzct extends zzdp {
    final RemoteMediaPlayer zzc;
    final MediaQueueItem[] zza;
    final JSONObject zzb;

    public zzct(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaQueueItem[] items, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = items;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // The same zzA call serves zzcw, zzcx, zzcz and zzdb, but only this class fills the array
        // slot.
        RemoteMediaPlayer.zzc(this.zzc).zzA(zzb(), 0, -1L, this.zza, 0, null, null, this.zzb);
    }
}
