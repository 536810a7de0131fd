package pl.wp.qualano.viper.main.user_changes

import app.model.User
import auth.onelogin.OneLoginToken
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each login method returns the user only after it has been stored locally.
 */
interface UserChangesInteractor : source.BaseSource {

    fun resetSettings(): Completable

    fun closeHttpSession(): Completable

    fun clearLocalUser(): Completable

    /**
     * Verifies One Login token and persists the returned user locally.
     */
    fun verifyOneLoginToken(token: OneLoginToken): Single<User>

    fun logout(): Completable

    fun getLocalUser(): Single<User>

    /**
     * Stops playback of the current stream, for use before the user changes.
     */
    fun closeActiveStream(): Completable

    fun removeAccount(): Completable

    /**
     * Gets remote user and persists it to the local repository.
     */
    fun getRemoteUser(): Single<User>

    /**
     * Clears local user, persist remote to local.
     * Notifies [UserPropertiesProvider] if exist any.
     */
    fun loginWithBundle(loginBundle: LoginBundle): Single<User>

    fun clearCookies(): Completable

    /**
     * Clears local user, persist remote to local.
     * Notifies [UserPropertiesProvider] if any exists.
     */
    fun loginWithCode(code: String): Single<User>
}
