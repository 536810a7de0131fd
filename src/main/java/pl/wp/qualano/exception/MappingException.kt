/*
 * The log message names the model's runtime class and its toString; for an instance of a.B it
 * begins "Error while trying to map a.B".
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class MappingException(model: Any) : BaseQualanoException() {

    override val message: String = "Error while trying to map ${model::class.java.name} to it's entity \nreceived data: $model"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_mapping_entity)
    }
}
