/*
 * Passes an array of item ids, an index and custom JSON to zzz on the player's object, with the
 * request from zzb() as the first argument.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzcv extends zzdp {
    final RemoteMediaPlayer zzd;
    final int[] zza;
    final int zzb;
    final JSONObject zzc;

    public zzcv(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, int[] itemIds, int insertBeforeIndex, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzd = mediaPlayer;
        this.zza = itemIds;
        this.zzb = insertBeforeIndex;
        this.zzc = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // The ids array and index are forwarded as given, with no check in this class.
        RemoteMediaPlayer.zzc(this.zzd).zzz(zzb(), this.zza, this.zzb, this.zzc);
    }
}
