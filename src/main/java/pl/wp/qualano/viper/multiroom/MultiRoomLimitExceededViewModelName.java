package pl.wp.qualano.viper.multiroom;

/**
 * Fully qualified class name of the multi-room limit view model.
 */
public final class MultiRoomLimitExceededViewModelName {

  /**
   * Must match the view model class name exactly, since it is held as a plain string.
   */
  public static String className = "pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededViewModel";
}
