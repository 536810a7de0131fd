package app.channelcard;

/**
 * Component entry point that injects the TV channel card.
 */
public interface ChannelCardViewInjector {
   void injectChannelCardView(ChannelCardView view);
}
