/*
 * Wraps a function model as a Member keyed by its JVM signature, with parameters wrapped as
 * ParameterInfo.
 */
package metadata.reflect

import jvm.JvmSignatures
import model.FunctionModel

internal class FunctionMember(private val kmFunction: FunctionModel) : Member {
    override val name: String = kmFunction.name
    /**
     * Throws when no signature can be derived.
     */
    override val signature: String = JvmSignatures.functionSignature(kmFunction)!!.toString()
    private val parameters: List<ParameterInfo> = kmFunction.valueParameters.map(::ParameterInfo)
}
