/*
 * Packs a list of genres into one string so it fits a single text column in ProgramDbModel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.mapper

import app.model.Genre
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

class GenresListToGenresStringMapper
    : BaseMapper<List<Genre>, String>() {
    // Each genre is stored as "id|name", entries joined with "//"
    override fun mapOrReturnNull(from: List<Genre>): String {
        with(StringBuilder()) {
            from.forEachIndexed { i, genre ->
                append(genre.id)
                append(GENRE_MODEL_SEPARATOR)
                append(genre.name)
                // The separator goes only between entries, so [("1","Drama"), ("2","News")] gives
                // "1|Drama//2|News". An empty list gives "".
                if (i != from.size - 1)
                    append(GENRE_MODEL_LIST_SEPARATOR)
            }
            return this.toString()
        }
    }
}
