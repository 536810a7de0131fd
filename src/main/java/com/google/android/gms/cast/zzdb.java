/*
 * Checks the stored item id with RemoteMediaPlayer.zza and, unless that returns -1, sends the id,
 * a long position and custom JSON through zzA in its second and third slots.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdb extends zzdp {
    final RemoteMediaPlayer zzd;
    final int zza;
    final long zzb;
    final JSONObject zzc;

    public zzdb(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, int itemId, long position, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzd = mediaPlayer;
        this.zza = itemId;
        this.zzb = position;
        this.zzc = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // Item not in the queue: finish with status code 0 without sending a request.
        if (RemoteMediaPlayer.zza(this.zzd, this.zza) == -1) {
            // This early exit yields a zzdo whose custom data is null, and no request is sent.
            setResult(new zzdo(this, new Status(0)));
            return;
        }
        // Compared with zzcz, the id here fills the second slot, which zzcz sets to 0, rather than
        // the seventh.
        RemoteMediaPlayer.zzc(this.zzd).zzA(zzb(), this.zza, this.zzb, null, 0, null, null, this.zzc);
    }
}
