/*
 * Creates UserSubscriptionModelToUserSubscriptionMapper objects, which need no dependencies.
 * create always returns one shared factory held in InstanceHolder, and get returns a new mapper
 * from newInstance on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper;

import dagger.internal.Factory;

public final class UserSubscriptionModelToUserSubscriptionMapper_Factory implements Factory<UserSubscriptionModelToUserSubscriptionMapper> {

    public static final class InstanceHolder {
        /**
         * Initialised by the JVM only on first access, so all callers of create receive this one
         * object.
         */
        static final UserSubscriptionModelToUserSubscriptionMapper_Factory INSTANCE = new UserSubscriptionModelToUserSubscriptionMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static UserSubscriptionModelToUserSubscriptionMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UserSubscriptionModelToUserSubscriptionMapper newInstance() {
        return new UserSubscriptionModelToUserSubscriptionMapper();
    }

    @Override
    public UserSubscriptionModelToUserSubscriptionMapper get() {
        // No caching takes place: each call creates a separate mapper.
        return newInstance();
    }
}
