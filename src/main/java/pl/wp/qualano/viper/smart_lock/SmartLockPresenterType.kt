/*
 * Names the screen a SmartLockPresenter serves; the constant name becomes the presenter's name.
 */
package pl.wp.qualano.viper.smart_lock

enum class SmartLockPresenterType {
  LOGIN, REGISTER, LOGIN_SELECTION, MAIN
}
