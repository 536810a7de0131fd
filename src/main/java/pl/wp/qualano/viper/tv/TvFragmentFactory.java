/*
 * Builds a TvFragment by passing seven collaborators straight to its constructor.
 */
package pl.wp.qualano.viper.tv;

import aj.c_2;

import app.core.ItemConsumer;

import kotlinx.coroutines.flow.d_2;
import kotlinx.coroutines.l0_2;

import navigation.ScreenStarter;

import pl.wp.qualano.superapp.SuperAppConfig;
import pl.wp.qualano.viper.chat.screen.ChatExpanded;
import pl.wp.qualano.viper.chat.username.ChatUserNameNavigator;

import app.view2.Presenter;

public final class TvFragmentFactory implements c_2<TvFragment> {

    public static TvFragment create(
        Presenter<TvView> presenter,
        d_2<ChatExpanded> chatIsExpandedEventConsumer,
        ScreenStarter tvNavigator,
        ChatUserNameNavigator chatUserNameStartConsumer,
        ItemConsumer<ChatExpanded> chatTabFragmentChatExpandedEventConsumer,
        SuperAppConfig superAppConfig,
        l0_2 chatExceptionHandler) {
        // Each call returns a new fragment. Arguments are forwarded unchecked and in the same
        // order, so this list must match the TvFragment constructor.
        return new TvFragment(presenter, chatIsExpandedEventConsumer, tvNavigator, chatUserNameStartConsumer,
                chatTabFragmentChatExpandedEventConsumer, superAppConfig, chatExceptionHandler);
    }
}
