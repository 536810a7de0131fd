/*
 * Provides FileEpgTvProviderRepository instances to Dagger. The factory is a single object held in
 * a nested holder class and created on first use of that class, while get and newInstance build a
 * new repository on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.file.epg_tv_provider;

import dagger.internal.Factory;

public final class FileEpgTvProviderRepository_Factory implements Factory<FileEpgTvProviderRepository> {
  public static FileEpgTvProviderRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileEpgTvProviderRepository newInstance() {
    return new FileEpgTvProviderRepository();
  }

  @Override
  public FileEpgTvProviderRepository get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final FileEpgTvProviderRepository_Factory INSTANCE = new FileEpgTvProviderRepository_Factory();

    private InstanceHolder() {}
  }
}
