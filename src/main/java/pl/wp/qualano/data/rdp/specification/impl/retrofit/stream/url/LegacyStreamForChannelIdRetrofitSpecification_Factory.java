/*
 * Builds the stream specification from a String given at call time, which is why get takes an
 * argument and no Factory interface is implemented.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

public final class LegacyStreamForChannelIdRetrofitSpecification_Factory {
    public static LegacyStreamForChannelIdRetrofitSpecification_Factory create() {
        return new LegacyStreamForChannelIdRetrofitSpecification_Factory();
    }

    public static LegacyStreamForChannelIdRetrofitSpecification newInstance(String str) {
        return new LegacyStreamForChannelIdRetrofitSpecification(str);
    }

    /**
     * A new specification is built for each string passed in.
     */
    public LegacyStreamForChannelIdRetrofitSpecification get(String str) {
        return newInstance(str);
    }
}
