/*
 * Creates PlayableMelsaLixDbFlowSpecification objects: callers take the factory from create() and
 * call get(), which simply defers to newInstance() and its no-argument constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel;

import dagger.internal.Factory;

/**
 * Every get() call builds a new PlayableMelsaLixDbFlowSpecification. The factory keeps no state
 * and is a singleton.
 */
public final class PlayableMelsaLixDbFlowSpecification_Factory implements Factory<PlayableMelsaLixDbFlowSpecification> {
  @Override
  public PlayableMelsaLixDbFlowSpecification get() {
    return newInstance();
  }

  public static PlayableMelsaLixDbFlowSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A static entry point that skips the factory instance; it gives the same result as get(),
   * because get() does nothing more.
   */
  public static PlayableMelsaLixDbFlowSpecification newInstance() {
    return new PlayableMelsaLixDbFlowSpecification();
  }

  public static final class InstanceHolder {
    static final PlayableMelsaLixDbFlowSpecification_Factory INSTANCE = new PlayableMelsaLixDbFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
