package pl.wp.qualano.data.rdp.repository.base.dbflow

import com.raizlabs.android.dbflow.config.FlowManager
import hf.DatabaseModel
import lm.KClass
import qf.DatabaseWrapper

/**
 * Any rows in the table are lost; only the schema from the model adapter is restored.
 */
fun <T : Any> DatabaseWrapper.dropAndRecreateTable(modelClass: KClass<T>) {
    with(FlowManager.getModelAdapter(modelClass.java)) {
        val tableName = tableName
        // Dropping with IF EXISTS lets this run even when the table was never created, so the
        // creation query always runs on a missing table.
        dropTable(tableName)
        execSQL(creationQuery)
    }
}

fun DatabaseWrapper.dropTable(tableName: String) {
    execSQL("DROP TABLE IF EXISTS $tableName")
}

/**
 * Table names are spliced into the SQL unquoted, so they must be plain identifiers.
 */
fun DatabaseWrapper.renameTable(tableName: String, newName: String) {
    execSQL("ALTER TABLE $tableName RENAME TO $newName")
}

private fun DatabaseWrapper.addColumn(tableName: String, columnName: String, columnType: String) {
    execSQL("ALTER TABLE $tableName ADD $columnName $columnType")
}

/**
 * NOT NULL needs a DEFAULT so existing rows get a value when the column is added; the default is
 * wrapped in single quotes, so a quote inside it ends the literal.
 */
fun DatabaseWrapper.addColumn(tableName: String, columnName: String, columnType: String, defaultValue: String) {
    addColumn(tableName, columnName, "$columnType NOT NULL DEFAULT '$defaultValue'")
}

private inline fun <reified T : DatabaseModel> getTableName() =
    FlowManager.getModelAdapter(T::class.java).tableName
