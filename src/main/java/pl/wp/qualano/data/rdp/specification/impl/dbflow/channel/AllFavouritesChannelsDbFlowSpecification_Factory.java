/*
 * Creates AllFavouritesChannelsDbFlowSpecification objects, which take no dependencies. create
 * returns the single factory kept in InstanceHolder, and get builds a new specification through
 * newInstance each time.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel;

import dagger.internal.Factory;

public final class AllFavouritesChannelsDbFlowSpecification_Factory implements Factory<AllFavouritesChannelsDbFlowSpecification> {

    public static final class InstanceHolder {
        /**
         * Created on first access to InstanceHolder and then shared by every create call.
         */
        static final AllFavouritesChannelsDbFlowSpecification_Factory INSTANCE = new AllFavouritesChannelsDbFlowSpecification_Factory();

        private InstanceHolder() {
        }
    }

    public static AllFavouritesChannelsDbFlowSpecification_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AllFavouritesChannelsDbFlowSpecification newInstance() {
        return new AllFavouritesChannelsDbFlowSpecification();
    }

    @Override
    public AllFavouritesChannelsDbFlowSpecification get() {
        // Returns a separate specification object on each call.
        return newInstance();
    }
}
