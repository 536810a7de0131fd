/*
 * Builds the guest stream specification from a String supplied at call time, so get takes that
 * argument and the class does not implement Factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

public final class LegacyGuestStreamForChannelIdRetrofitSpecification_Factory {
    public static LegacyGuestStreamForChannelIdRetrofitSpecification_Factory create() {
        return new LegacyGuestStreamForChannelIdRetrofitSpecification_Factory();
    }

    public static LegacyGuestStreamForChannelIdRetrofitSpecification newInstance(String str) {
        return new LegacyGuestStreamForChannelIdRetrofitSpecification(str);
    }

    /**
     * Each call builds a new specification around the given string.
     */
    public LegacyGuestStreamForChannelIdRetrofitSpecification get(String str) {
        return newInstance(str);
    }
}
