/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public interface ModelQueriable<TModel> {
    Class<TModel> getTable();

    List<TModel> queryList();

    TModel querySingle();

    long count();

    boolean hasData();

    boolean hasData(DatabaseWrapper databaseWrapper);

    long executeUpdateDelete();

    String getQuery();
}
