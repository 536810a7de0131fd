/*
 * Creates UserVerificationModelToUserVerificationMapper objects, which need no dependencies.
 * create hands out the single factory held in InstanceHolder, and get builds a new mapper through
 * newInstance on each call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper;

import dagger.internal.Factory;

public final class UserVerificationModelToUserVerificationMapper_Factory implements Factory<UserVerificationModelToUserVerificationMapper> {

    public static final class InstanceHolder {
        /**
         * Created once, when the JVM first initialises InstanceHolder through create, and shared
         * by every caller after that.
         */
        static final UserVerificationModelToUserVerificationMapper_Factory INSTANCE = new UserVerificationModelToUserVerificationMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static UserVerificationModelToUserVerificationMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UserVerificationModelToUserVerificationMapper newInstance() {
        return new UserVerificationModelToUserVerificationMapper();
    }

    @Override
    public UserVerificationModelToUserVerificationMapper get() {
        // Returns a new mapper on each call. Only the factory is shared, not the mapper.
        return newInstance();
    }
}
