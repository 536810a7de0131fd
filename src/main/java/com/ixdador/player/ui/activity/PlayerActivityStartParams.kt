/*
 * Carries the media and Widevine DRM URIs plus the autoplay and mute flags between Android
 * components as a Parcelable. writeToParcel and ParcelCreator must keep the same field order: two
 * URIs, then two booleans stored as ints. Equality and hashing cover all four fields, but toString
 * shows only the URIs.
 */
package com.ixdador.player.ui.activity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

data class PlayerActivityStartParams(val mediaUri: Uri,
                                     val widevineDrmUri: Uri,
                                     val autoPlay: Boolean,
                                     val startMuted: Boolean) : Parcelable {

  override fun equals(other: Any?): Boolean {
    return other is PlayerActivityStartParams &&
        mediaUri == other.mediaUri &&
        widevineDrmUri == other.widevineDrmUri &&
        autoPlay == other.autoPlay &&
        startMuted == other.startMuted
  }

  override fun hashCode(): Int {
    return Objects.hash(mediaUri, widevineDrmUri, autoPlay, startMuted)
  }

  override fun toString(): String {
    return "PlayerActivityStartParams(mediaUri=$mediaUri, wideVineDrmUri=$widevineDrmUri)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(mediaUri, flags)
    out.writeParcelable(widevineDrmUri, flags)
    // Booleans are written as 1 or 0, and the creator treats any non-zero int as true.
    out.writeInt(if (autoPlay) 1 else 0)
    out.writeInt(if (startMuted) 1 else 0)
  }

  class ParcelCreator : Parcelable.Creator<PlayerActivityStartParams> {
    override fun createFromParcel(parcel: Parcel): PlayerActivityStartParams {
      // Reads fields in write order, and a null URI in the parcel fails the non-null assertion.
      return PlayerActivityStartParams(
          parcel.readParcelable<Uri>(PlayerActivityStartParams::class.java.classLoader)!!,
          parcel.readParcelable<Uri>(PlayerActivityStartParams::class.java.classLoader)!!,
          parcel.readInt() != 0,
          parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<PlayerActivityStartParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlayerActivityStartParams> = ParcelCreator()
  }
}
