/*
 * Builds a MediaLoadRequestData from the stored media info, autoplay flag, start time, active
 * track ids and custom JSON, and passes it with the request from zzb() to zzp on the player's
 * object.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzdd extends zzdp {
    final RemoteMediaPlayer zzf;
    final MediaInfo zza;
    final boolean zzb;
    final long zzc;
    final long[] zzd;
    final JSONObject zze;

    public zzdd(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaInfo mediaInfo, boolean autoPlay, long playPosition, long[] activeTrackIds, JSONObject customData) {
        super(mediaPlayer, googleApiClient);
        this.zzf = mediaPlayer;
        this.zza = mediaInfo;
        this.zzb = autoPlay;
        this.zzc = playPosition;
        this.zzd = activeTrackIds;
        this.zze = customData;
    }

    /**
     * Declares no checked exception, unlike the other zza overrides in this package.
     */
    @Override
    public final void zza(zzw castClientImpl) {
        // Both the build and the zzp call run while holding the monitor of the object
        // RemoteMediaPlayer.zzd returns, so other code synchronized on that object waits until zzp
        // returns.
        synchronized (RemoteMediaPlayer.zzd(this.zzf)) {
            zzaq mediaChannel = RemoteMediaPlayer.zzc(this.zzf);
            zzas request = zzb();
            MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
            builder.setMediaInfo(this.zza);
            builder.setAutoplay(this.zzb);
            builder.setCurrentTime(this.zzc);
            builder.setActiveTrackIds(this.zzd);
            builder.setCustomData(this.zze);
            mediaChannel.zzp(request, builder.build());
            return;
        }
    }
}
