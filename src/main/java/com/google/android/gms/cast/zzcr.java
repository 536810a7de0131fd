/*
 * Holds a queue item array, a start index and custom JSON from the constructor, and when zza runs
 * passes them, with the fixed values 0, -1 and -1L, to zzw on the object RemoteMediaPlayer.zzc
 * returns.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcr extends zzdp {
    final RemoteMediaPlayer zzd;
    final MediaQueueItem[] zza;
    final int zzb;
    final JSONObject zzc;

    public zzcr(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaQueueItem[] items, int startIndex, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzd = mediaPlayer;
        this.zza = items;
        this.zzb = startIndex;
        this.zzc = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // The array is passed as given, not copied.
        RemoteMediaPlayer.zzc(this.zzd).zzw(zzb(), this.zza, this.zzb, 0, -1, -1L, this.zzc);
    }
}
