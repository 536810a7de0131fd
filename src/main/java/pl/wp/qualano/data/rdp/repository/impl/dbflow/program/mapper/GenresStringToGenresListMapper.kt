/*
 * Parses the packed genres column back into a list of Genre objects, splitting entries on "//" and
 * each entry's id and name on "|".
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.mapper

import app.model.Genre
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

/**
 * These separators are shared with GenresListToGenresStringMapper, so the writer and the reader
 * stay in step.
 */
const val GENRE_MODEL_LIST_SEPARATOR = "//"
const val GENRE_MODEL_SEPARATOR = "|"

class GenresStringToGenresListMapper
    : BaseMapper<String, List<Genre>>() {
    override fun mapOrReturnNull(from: String): List<Genre> {
        val dbStringSize = from.length
        val result: ArrayList<Genre> = arrayListOf()

        from
                .split(GENRE_MODEL_LIST_SEPARATOR)
                .filter { it.isNotEmpty() }
                .forEach {
                    it.split(GENRE_MODEL_SEPARATOR).let {
                        // An entry with no "|" makes it[1] throw. Any text after a second "|" is
                        // dropped.
                        result.add(Genre(it[0], it[1]))
                    }
                }

        return result
    }
}
