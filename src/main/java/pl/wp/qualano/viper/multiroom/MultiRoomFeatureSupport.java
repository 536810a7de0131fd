/*
 * Reports whether multi-room is supported: isSupported returns true unconditionally.
 */
package pl.wp.qualano.viper.multiroom;

public final class MultiRoomFeatureSupport {

  public static boolean isSupported() {
    return true;
  }
}
