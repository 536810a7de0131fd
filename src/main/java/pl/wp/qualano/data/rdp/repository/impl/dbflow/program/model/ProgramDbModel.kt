/*
 * Defines the DBFlow row for a program. Every column is nullable, and genres is held as one packed
 * string.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model

import javax.annotation.Nullable
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import java.util.Date

data class ProgramDbModel(
        var id: String?,
        var title: String?,
        var startTime: Date?,
        var endTime: Date?,
        var durationInMinutes: Int?,
        var genres: String?,
        var channel: String?,
        var channelId: String?,
        var description: String?,
        var year: String?,
        var country: String?
) : BaseRXModel() {

    /**
     * Fills each column with an empty string, a current Date or zero. A model built this way has
     * no null fields.
     */
    @Nullable
    constructor() : this("", "", Date(), Date(), 0, "", "", "", "", "", "")
}
