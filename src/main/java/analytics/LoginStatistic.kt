package analytics

import app.model.UserSubscription
import logger.event.DefaultStatistic

/**
 * A completed sign-in: the account's premium state, the names of its packages and whether the
 * account was made by this sign-in.
 */
data class LoginStatistic(
    val isPremium: Boolean,
    val subscriptions: List<UserSubscription>,
    val isNewUser: Boolean
) : DefaultStatistic("Login") {

    override val attrs: Map<String, Any> = mapOf(
        "premium" to isPremium,
        "packages" to subscriptions.joinToString { it.name },
        "new user" to isNewUser
    )
}
