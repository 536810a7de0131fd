/*
 * Reads settings through the generic DBFlow repository, converting stored rows to Settings2 and
 * back with the two settings mappers. When a query finds no stored rows, it emits a one-element
 * list holding defaultSettings(). Every add, remove and clear overload here throws
 * NotImplementedError.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings

import app.model.Settings2
import app.model.defaultSettings
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.mapper.SettingsDbModelToSettingsMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.mapper.SettingsToSettingsDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification

class DBFlowSettingsRepository : BaseDBFlowRepository<SettingsDbModel, Settings2>(SettingsDbModel::class) {

    /**
     * This maps Settings2 into the SettingsDbModel row used for storage, and the next mapper turns
     * rows back into Settings2.
     */
    override val entityToModelMapper = SettingsToSettingsDbModelMapper()
    override val modelToEntityMapper = SettingsDbModelToSettingsMapper()

    /**
     * Each emitted list is passed through unchanged unless it is empty. An empty list becomes a
     * list of one default settings object.
     */
    override fun query(specification: Specification) =
        super.query(specification).map { list ->
            if (list.isEmpty()) listOf(defaultSettings()) else list
        }

    /**
     * Each overload returns Nothing, which tells the compiler that a call never completes
     * normally.
     */
    override fun add(item: Settings2): Nothing = throw NotImplementedError()

    override fun add(items: Iterable<Settings2>): Nothing = throw NotImplementedError()

    override fun remove(item: Settings2): Nothing = throw NotImplementedError()

    override fun remove(items: Iterable<Settings2>): Nothing = throw NotImplementedError()

    override fun remove(specification: Specification): Nothing = throw NotImplementedError()

    override fun clear(): Nothing = throw NotImplementedError()
}
