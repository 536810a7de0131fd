/*
 * Supplies PinLoginRetrofitRepository objects to Dagger: the constructor stores a Provider of
 * BaseRetrofitFactory, create() is a static shorthand for that constructor, and get() resolves the
 * provider and builds the repository through newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class PinLoginRetrofitRepository_Factory implements Factory<PinLoginRetrofitRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public PinLoginRetrofitRepository_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static PinLoginRetrofitRepository_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new PinLoginRetrofitRepository_Factory(provider);
    }

    public static PinLoginRetrofitRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new PinLoginRetrofitRepository(baseRetrofitFactory);
    }

    /**
     * Nothing is cached, so each call produces a new repository instance around whatever
     * BaseRetrofitFactory the provider returns.
     */
    @Override
    public PinLoginRetrofitRepository get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
