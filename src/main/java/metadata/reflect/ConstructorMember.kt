/*
 * Wraps a constructor model as a Member named "<init>" and keyed by its JVM signature.
 */
package metadata.reflect

import jvm.JvmSignatures
import model.ConstructorModel

internal class ConstructorMember(private val kmConstructor: ConstructorModel) : Member {
    override val name: String = "<init>"
    /**
     * The non-null assertion throws when no signature can be derived, which aborts building the
     * whole reader.
     */
    override val signature: String = JvmSignatures.constructorSignature(kmConstructor)!!.toString()
    private val parameters: List<ParameterInfo> = kmConstructor.valueParameters.map {
        ParameterInfo(it)
    }
}
