/*
 * Handles a single item id in one of two ways: it looks the id up with RemoteMediaPlayer.zza, then
 * either finishes at once or sends the id to zzy as zzcu does for arrays.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzda extends zzdp {
    final RemoteMediaPlayer zzc;
    final int zza;
    final JSONObject zzb;

    public zzda(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, int itemId, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzc = mediaPlayer;
        this.zza = itemId;
        this.zzb = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // Item not in the queue: finish with status code 0 without sending a request.
        if (RemoteMediaPlayer.zza(this.zzc, this.zza) == -1) {
            // The zzdo result reports its custom data as null, so the stored JSON never reaches
            // the caller on this path.
            setResult(new zzdo(this, new Status(0)));
        } else {
            // The id is wrapped in a fresh one-element array because zzy takes an int array.
            RemoteMediaPlayer.zzc(this.zzc).zzy(zzb(), new int[]{this.zza}, this.zzb);
        }
    }
}
