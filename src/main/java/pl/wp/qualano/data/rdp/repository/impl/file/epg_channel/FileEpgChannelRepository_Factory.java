/*
 * Supplies FileEpgChannelRepository for Dagger. create hands out one shared factory kept in a
 * lazily initialised holder class, and each get call builds a fresh repository through
 * newInstance, which takes no dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.file.epg_channel;

import dagger.internal.Factory;

public final class FileEpgChannelRepository_Factory implements Factory<FileEpgChannelRepository> {
  public static FileEpgChannelRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileEpgChannelRepository newInstance() {
    return new FileEpgChannelRepository();
  }

  @Override
  public FileEpgChannelRepository get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final FileEpgChannelRepository_Factory INSTANCE = new FileEpgChannelRepository_Factory();

    private InstanceHolder() {}
  }
}
