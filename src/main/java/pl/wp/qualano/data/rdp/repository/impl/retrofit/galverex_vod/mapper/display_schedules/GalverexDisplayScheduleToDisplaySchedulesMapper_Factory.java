/*
 * Factory for a mapper that takes no constructor arguments. The factory therefore holds no state,
 * and create() returns one shared instance of it.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules;

import dagger.internal.Factory;

public final class GalverexDisplayScheduleToDisplaySchedulesMapper_Factory
    implements Factory<GalverexDisplayScheduleToDisplaySchedulesMapper> {
  @Override
  public GalverexDisplayScheduleToDisplaySchedulesMapper get() {
    return newInstance();
  }

  public static GalverexDisplayScheduleToDisplaySchedulesMapper_Factory create() {
    // Returns the same factory object every time, while get() on that object still builds a new
    // mapper per call.
    return InstanceHolder.INSTANCE;
  }

  public static GalverexDisplayScheduleToDisplaySchedulesMapper newInstance() {
    return new GalverexDisplayScheduleToDisplaySchedulesMapper();
  }

  /**
   * INSTANCE is created when this holder class is first initialized, on first use of INSTANCE such
   * as the first create() call, under the JVM's class-initialization rules.
   */
  public static final class InstanceHolder {
    static final GalverexDisplayScheduleToDisplaySchedulesMapper_Factory INSTANCE = new GalverexDisplayScheduleToDisplaySchedulesMapper_Factory();

    private InstanceHolder() {}
  }
}
