/*
 * Supplies ChannelPreviewModelToChannelPreviewMapper instances, which need no dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper;

import dagger.internal.Factory;

public final class ChannelPreviewModelToChannelPreviewMapper_Factory implements Factory<ChannelPreviewModelToChannelPreviewMapper> {
  @Override
  public ChannelPreviewModelToChannelPreviewMapper get() {
    return newInstance();
  }

  public static ChannelPreviewModelToChannelPreviewMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelPreviewModelToChannelPreviewMapper newInstance() {
    return new ChannelPreviewModelToChannelPreviewMapper();
  }

  /**
   * The holder class is initialised only on first access, so create() builds one shared factory
   * lazily and thread-safely through class loading. get() still returns a new mapper on each call.
   */
  public static final class InstanceHolder {
    static final ChannelPreviewModelToChannelPreviewMapper_Factory INSTANCE = new ChannelPreviewModelToChannelPreviewMapper_Factory();

    private InstanceHolder() {}
  }
}
