/*
 * Adapts the plain stream factory to the nested
 * LegacyStreamForChannelIdRetrofitSpecification.Factory interface, so the string is supplied
 * through create(String). The static create wraps one adapter in a Provider via
 * InstanceFactory.create for use by the injection graph.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import e9.InstanceFactory;

import javax.inject.Provider;

public final class LegacyStreamForChannelIdRetrofitSpecification_Factory_Impl implements LegacyStreamForChannelIdRetrofitSpecification.Factory {
    private final LegacyStreamForChannelIdRetrofitSpecification_Factory delegateFactory;

    public LegacyStreamForChannelIdRetrofitSpecification_Factory_Impl(LegacyStreamForChannelIdRetrofitSpecification_Factory legacyStreamForChannelIdRetrofitSpecification_Factory) {
        this.delegateFactory = legacyStreamForChannelIdRetrofitSpecification_Factory;
    }

    @Override // pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.LegacyStreamForChannelIdRetrofitSpecification.Factory
    public LegacyStreamForChannelIdRetrofitSpecification create(String str) {
        // Passes the runtime string straight to the delegate, which returns a new specification.
        return this.delegateFactory.get(str);
    }

    /**
     * This static create takes the delegate factory and returns a Provider, unlike the instance
     * create, which takes a String.
     */
    public static Provider<LegacyStreamForChannelIdRetrofitSpecification.Factory> create(LegacyStreamForChannelIdRetrofitSpecification_Factory legacyStreamForChannelIdRetrofitSpecification_Factory) {
        return InstanceFactory.create(new LegacyStreamForChannelIdRetrofitSpecification_Factory_Impl(legacyStreamForChannelIdRetrofitSpecification_Factory));
    }
}
