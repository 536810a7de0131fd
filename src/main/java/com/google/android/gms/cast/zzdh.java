/*
 * Builds MediaSeekOptions from a stored long position, an int resume state and custom JSON, then
 * passes them with the request from zzb() to zzC on the player's object.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzdh extends zzdp {
    final RemoteMediaPlayer zzd;
    final long zza;
    final int zzb;
    final JSONObject zzc;

    public zzdh(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, long playPosition, int playerState, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzd = mediaPlayer;
        this.zza = playPosition;
        this.zzb = playerState;
        this.zzc = customData;
    }

    @Override
    public final void zza(zzw castClientImpl) throws zzao {
        // Unlike zzdd, no lock is taken around building and sending.
        zzaq mediaChannel = RemoteMediaPlayer.zzc(this.zzd);
        zzas request = zzb();
        MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
        builder.setPosition(this.zza);
        builder.setResumeState(this.zzb);
        builder.setCustomData(this.zzc);
        // build() creates the options object just before it is sent, and the builder is not kept
        // for reuse.
        mediaChannel.zzC(request, builder.build());
    }
}
