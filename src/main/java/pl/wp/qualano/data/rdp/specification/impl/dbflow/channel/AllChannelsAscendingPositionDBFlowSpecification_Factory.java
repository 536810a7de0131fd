/*
 * Creates AllChannelsAscendingPositionDBFlowSpecification objects, which take no constructor
 * arguments. create always returns the one factory held in InstanceHolder, and get builds a new
 * specification through newInstance on every call.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel;

import dagger.internal.Factory;

public final class AllChannelsAscendingPositionDBFlowSpecification_Factory implements Factory<AllChannelsAscendingPositionDBFlowSpecification> {

    public static final class InstanceHolder {
        /**
         * The JVM initialises the holder lazily and only once, so this is the only factory object
         * that create ever returns.
         */
        static final AllChannelsAscendingPositionDBFlowSpecification_Factory INSTANCE = new AllChannelsAscendingPositionDBFlowSpecification_Factory();

        private InstanceHolder() {
        }
    }

    public static AllChannelsAscendingPositionDBFlowSpecification_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AllChannelsAscendingPositionDBFlowSpecification newInstance() {
        return new AllChannelsAscendingPositionDBFlowSpecification();
    }

    @Override
    public AllChannelsAscendingPositionDBFlowSpecification get() {
        // A new specification is constructed on each call, with nothing cached between calls.
        return newInstance();
    }
}
