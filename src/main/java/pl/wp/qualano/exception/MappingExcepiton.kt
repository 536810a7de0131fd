/*
 * A non-fatal error for a model that could not be mapped to its entity.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.wp.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class MappingExcepiton(model: Any) : BaseQualanoException() {

    /**
     * The message holds the model's full class name, followed by the model's string form.
     */
    override val message = "Error while trying to map ${model.javaClass.name} to it's entity \n" +
            "received data: $model"

    override fun getUserMessage(context: Context): String =
            context.getString(R.string.error_mapping_entity)

    override var fatal = false
}
