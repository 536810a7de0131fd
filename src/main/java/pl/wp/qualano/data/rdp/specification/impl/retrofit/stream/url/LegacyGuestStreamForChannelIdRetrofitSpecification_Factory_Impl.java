/*
 * Adapts the plain guest-stream factory to the nested
 * LegacyGuestStreamForChannelIdRetrofitSpecification.Factory interface, so callers supply the
 * string when they call create(String). The static create wraps one adapter in a Provider through
 * InstanceFactory.create, letting the injection graph hand out this interface.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import e9.InstanceFactory;

import javax.inject.Provider;

public final class LegacyGuestStreamForChannelIdRetrofitSpecification_Factory_Impl implements LegacyGuestStreamForChannelIdRetrofitSpecification.Factory {
    private final LegacyGuestStreamForChannelIdRetrofitSpecification_Factory delegateFactory;

    public LegacyGuestStreamForChannelIdRetrofitSpecification_Factory_Impl(LegacyGuestStreamForChannelIdRetrofitSpecification_Factory legacyGuestStreamForChannelIdRetrofitSpecification_Factory) {
        this.delegateFactory = legacyGuestStreamForChannelIdRetrofitSpecification_Factory;
    }

    @Override // pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.LegacyGuestStreamForChannelIdRetrofitSpecification.Factory
    public LegacyGuestStreamForChannelIdRetrofitSpecification create(String str) {
        // Forwards the runtime string unchanged to the wrapped factory, which constructs a new
        // specification.
        return this.delegateFactory.get(str);
    }

    /**
     * Both static and instance methods are named create; this overload takes the delegate factory
     * and returns a Provider, while the instance one takes a String.
     */
    public static Provider<LegacyGuestStreamForChannelIdRetrofitSpecification.Factory> create(LegacyGuestStreamForChannelIdRetrofitSpecification_Factory legacyGuestStreamForChannelIdRetrofitSpecification_Factory) {
        return InstanceFactory.create(new LegacyGuestStreamForChannelIdRetrofitSpecification_Factory_Impl(legacyGuestStreamForChannelIdRetrofitSpecification_Factory));
    }
}
