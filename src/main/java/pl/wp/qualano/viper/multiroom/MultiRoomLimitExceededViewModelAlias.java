package pl.wp.qualano.viper.multiroom;

/**
 * Fully qualified class name of the multi-room limit view model.
 */
public final class MultiRoomLimitExceededViewModelAlias {

  /**
   * Split in two literals, but the joined value equals the name in
   * MultiRoomLimitExceededViewModelName.
   */
  public static String className = "pl.wp.qualano.viper.multiroom." +
      "MultiRoomLimitExceededViewModel";
}
