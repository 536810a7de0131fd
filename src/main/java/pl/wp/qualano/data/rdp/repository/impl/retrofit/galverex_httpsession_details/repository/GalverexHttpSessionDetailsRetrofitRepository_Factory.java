/*
 * Dagger factory that builds the session-details repository from two injected dependencies, a
 * retrofit factory and a model-to-SessionInfo mapper. Both are held as providers and resolved only
 * when get() is called. Each call constructs a new repository, and newInstance lets callers that
 * already hold the dependencies build one directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.repository;

import session.SessionInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model.GalverexHttpSessionDetailsModel;

public final class GalverexHttpSessionDetailsRetrofitRepository_Factory implements Factory<GalverexHttpSessionDetailsRetrofitRepository> {
    /**
     * Supplies the retrofit factory handed to the repository's first constructor argument.
     */
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    /**
     * Supplies the mapper from GalverexHttpSessionDetailsModel to SessionInfo, stored under a
     * different name than the constructor parameter mapperProvider.
     */
    private final Provider<BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo>> galverexHttpSessionDetailsModelToGalverexHttpSessionProvider;

    public GalverexHttpSessionDetailsRetrofitRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo>> mapperProvider) {
        this.retrofitFactoryProvider = retrofitFactoryProvider;
        this.galverexHttpSessionDetailsModelToGalverexHttpSessionProvider = mapperProvider;
    }

    public static GalverexHttpSessionDetailsRetrofitRepository_Factory create(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo>> mapperProvider) {
        return new GalverexHttpSessionDetailsRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
    }

    public static GalverexHttpSessionDetailsRetrofitRepository newInstance(BaseRetrofitFactory baseRetrofitFactory, BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo> baseMapper) {
        return new GalverexHttpSessionDetailsRetrofitRepository(baseRetrofitFactory, baseMapper);
    }

    @Override // ja.Provider
    public GalverexHttpSessionDetailsRetrofitRepository get() {
        // Both providers are queried on every call, retrofit factory first, so any scoping of the
        // returned objects is decided by the providers, not here.
        return newInstance(this.retrofitFactoryProvider.get(), this.galverexHttpSessionDetailsModelToGalverexHttpSessionProvider.get());
    }
}
