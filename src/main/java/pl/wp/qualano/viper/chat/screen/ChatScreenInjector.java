/*
 * Declares the one entry point a component uses to inject ChatScreenFragment dependencies.
 */
package pl.wp.qualano.viper.chat.screen;

public interface ChatScreenInjector {
    void injectChatScreenFragment(ChatScreenFragment chatScreenFragment);
}
