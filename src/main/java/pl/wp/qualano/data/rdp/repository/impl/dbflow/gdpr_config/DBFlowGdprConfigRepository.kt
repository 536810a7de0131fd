package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config

import app.gdpr2.GdprConfig
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.mapper.GdprConfigDbModelToGdprConfigMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.mapper.GdprConfigToGdprConfigDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Observable

/**
 * DBFlow repository for querying GdprConfig model objects
 */
class DBFlowGdprConfigRepository :
    BaseDBFlowRepository<GdprConfigDbModel, GdprConfig>(
        GdprConfigDbModel::class
    ) {
    /**
     * Writes GdprConfig values to the table as GdprConfigDbModel rows; the two mappers must stay
     * inverse so a stored config reads back unchanged.
     */
    override val entityToModelMapper: GdprConfigToGdprConfigDbModelMapper =
        GdprConfigToGdprConfigDbModelMapper()
    /**
     * Turns stored rows back into GdprConfig; query relies on it for every row it returns.
     */
    override val modelToEntityMapper: GdprConfigDbModelToGdprConfigMapper =
        GdprConfigDbModelToGdprConfigMapper()

    /**
     * In this case it requires specific implementation, so we always get config object returned.
     * We use list, as in case there is no object in DB,
     * we can provide a default [GdprConfig]
     *
     * @param specification specification
     * @return items
     */
    override fun query(specification: Specification): Observable<List<GdprConfig>> =
        super.query(specification).map { list ->
            if (list.isEmpty()) listOf(GdprConfig()) else list
        }

    /**
     * This repository is read-only: every write or clear throws NotImplementedError, so callers
     * can only query.
     */
    override fun clear(): Nothing {
        throw NotImplementedError()
    }

    /**
     * Return type Nothing tells the compiler no call here ever returns normally.
     */
    override fun add(item: GdprConfig): Nothing {
        throw NotImplementedError()
    }

    override fun add(items: Iterable<GdprConfig>): Nothing {
        throw NotImplementedError()
    }

    override fun remove(item: GdprConfig): Nothing {
        throw NotImplementedError()
    }

    override fun remove(items: Iterable<GdprConfig>): Nothing {
        throw NotImplementedError()
    }

    /**
     * Removal by specification is also unsupported, so rows cannot be deleted through this class.
     */
    override fun remove(specification: Specification): Nothing {
        throw NotImplementedError()
    }
}
