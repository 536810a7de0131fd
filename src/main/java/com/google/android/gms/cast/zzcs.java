/*
 * Wraps a single queue item in a new one-element array and sends it through the same zzw call zzcr
 * uses, passing the stored item id and position along with custom JSON.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcs extends zzdp {
    final RemoteMediaPlayer zze;
    final MediaQueueItem zza;
    final int zzb;
    final long zzc;
    final JSONObject zzd;

    public zzcs(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaQueueItem item, int beforeItemId, long beforeItemPosition, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zze = mediaPlayer;
        this.zza = item;
        this.zzb = beforeItemId;
        this.zzc = beforeItemPosition;
        this.zzd = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // Unlike zzcr, the fixed arguments here are 0 and 0, and the stored long takes the slot
        // where zzcr passes -1L.
        RemoteMediaPlayer.zzc(this.zze).zzw(zzb(), new MediaQueueItem[]{this.zza}, this.zzb, 0, 0, this.zzc, this.zzd);
    }
}
