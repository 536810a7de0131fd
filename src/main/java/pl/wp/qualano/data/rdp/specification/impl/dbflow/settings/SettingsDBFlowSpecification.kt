/*
 * Describes a read of the settings table as a DBFlow query: createQuery selects from
 * SettingsDbModel with no condition, order or limit, so every settings row matches.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.settings

import app.core.AbstractSpecificationFactory
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.SQLite
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class SettingsDBFlowSpecification : AbstractSpecificationFactory(),
        SettingsSpecification,
        DBFlowSpecification<SettingsDbModel> {

    /**
     * Returns the From stage, so no where clause is attached.
     */
    override fun createQuery(): From<SettingsDbModel> {
        return SQLite.select()
                .from(SettingsDbModel::class)
    }
}
