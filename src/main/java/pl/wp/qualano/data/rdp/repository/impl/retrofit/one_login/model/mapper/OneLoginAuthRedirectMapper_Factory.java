/*
 * Supplies OneLoginAuthRedirectMapper objects to Dagger with no dependencies: create() returns one
 * shared factory held in InstanceHolder, and get() builds a new mapper on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.mapper;

import dagger.internal.Factory;

public final class OneLoginAuthRedirectMapper_Factory implements Factory<OneLoginAuthRedirectMapper> {
    @Override
    public OneLoginAuthRedirectMapper get() {
        return newInstance();
    }

    public static OneLoginAuthRedirectMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OneLoginAuthRedirectMapper newInstance() {
        return new OneLoginAuthRedirectMapper();
    }

    /**
     * Class initialization by the JVM creates INSTANCE once, on first use, without explicit
     * locking.
     */
    public static final class InstanceHolder {
        static final OneLoginAuthRedirectMapper_Factory INSTANCE = new OneLoginAuthRedirectMapper_Factory();

        private InstanceHolder() {
        }
    }
}
