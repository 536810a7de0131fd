package pl.wp.qualano.viper.androidtv.search.adapter;

/**
 * Component entry point that injects the TV search's channel card.
 */
public interface ChannelResultCardView_GeneratedInjector {
    void injectChannelResultCardView(ChannelResultCardView view);
}
