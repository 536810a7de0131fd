package pl.wp.qualano.chat.ui;

public final class LiveChatViewModelClassName {
    // Fully qualified name of the live chat view model.
    public static String className = "pl.wp.qualano.chat.ui.LiveChatViewModel";
}
