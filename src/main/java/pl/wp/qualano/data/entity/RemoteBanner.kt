/*
 * Sealed, serializable base for remote banners. Each subclass supplies title and subtitle texts, a
 * background and a button, and kotlinx.serialization tells the subclasses apart by their serial
 * names when decoding.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.Serializable
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText

@Serializable
sealed class RemoteBanner{
    abstract val title: ConfigurableText
    abstract val subtitle: ConfigurableText
    abstract val background: ConfigurableBackground
    abstract val button: ConfigurableButton
}
