/*
 * Turns an AutoPlayStartupChannel into Parcel data and back, carrying only its channel id:
 * writeToParcel passes getChannelId() to paperparcel.b.c.a.a, and CREATOR rebuilds the channel
 * from the String that paperparcel.b.c.a.b returns, so both sides must keep the same single field.
 */
package pl.wp.qualano.data.bundle;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelAutoPlayStartupChannel {

  static final Parcelable.Creator<AutoPlayStartupChannel> CREATOR =
      new Parcelable.Creator<AutoPlayStartupChannel>() {
        @Override
        public AutoPlayStartupChannel createFromParcel(Parcel source) {
          String channelId = paperparcel.b.c.a.b(source);
          return new AutoPlayStartupChannel(channelId);
        }

        @Override
        public AutoPlayStartupChannel[] newArray(int size) {
          return new AutoPlayStartupChannel[size];
        }
      };

  private PaperParcelAutoPlayStartupChannel() {
  }

  static void writeToParcel(AutoPlayStartupChannel value, Parcel parcel, int flags) {
    paperparcel.b.c.a.a(value.getChannelId(), parcel, flags);
  }
}
