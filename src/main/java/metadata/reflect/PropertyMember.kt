/*
 * Captures a property's name and its field, getter and setter JVM signatures as strings, leaving
 * any missing signature null instead of failing.
 */
package metadata.reflect

import jvm.JvmSignatures
import model.PropertyModel

internal class PropertyMember(private val kmProperty: PropertyModel) {
    val name: String = kmProperty.name
    /**
     * The reader keys properties by this value, and it keeps only properties whose field signature
     * exists.
     */
    val fieldSignature: String? = JvmSignatures.fieldSignature(kmProperty)?.toString()
    private val getterSignature: String? = JvmSignatures.getterSignature(kmProperty)?.toString()
    val setterSignature: String? = JvmSignatures.setterSignature(kmProperty)?.toString()
}
