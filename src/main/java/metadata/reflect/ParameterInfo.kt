/*
 * Keeps a value parameter's name, copied from its model once at construction.
 */
package metadata.reflect

import model.ValueParameterModel

internal class ParameterInfo(private val kmValueParameter: ValueParameterModel) {
    private val name: String = kmValueParameter.name
}
