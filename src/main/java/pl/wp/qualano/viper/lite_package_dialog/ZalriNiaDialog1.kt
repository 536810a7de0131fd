/*
 * Singleton no-argument function object whose invoke does nothing and returns Unit.
 */
package pl.wp.qualano.viper.lite_package_dialog

@Suppress("InappropriateTopLevelObject")
internal object ZalriNiaDialog1 : () -> Unit {
    override fun invoke() = Unit
}
