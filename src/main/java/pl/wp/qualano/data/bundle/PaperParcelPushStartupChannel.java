/*
 * Does the same parcel round trip for PushStartupChannel: writeToParcel hands getChannelId() to
 * paperparcel.b.c.a.a, and CREATOR builds a new channel from the String that paperparcel.b.c.a.b
 * returns, so writes and reads must stay in step.
 */
package pl.wp.qualano.data.bundle;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelPushStartupChannel {

  static final Parcelable.Creator<PushStartupChannel> CREATOR = new Parcelable.Creator<PushStartupChannel>() {
    @Override
    public PushStartupChannel createFromParcel(Parcel source) {
      String channelId = paperparcel.b.c.a.b(source);
      return new PushStartupChannel(channelId);
    }

    @Override
    public PushStartupChannel[] newArray(int size) {
      return new PushStartupChannel[size];
    }
  };

  private PaperParcelPushStartupChannel() {
  }

  static void writeToParcel(PushStartupChannel value, Parcel parcel, int flags) {
    paperparcel.b.c.a.a(value.getChannelId(), parcel, flags);
  }
}
