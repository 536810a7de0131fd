/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

public class RXSQLite {
    public static <TModel> RXModelQueriable<TModel> rx(ModelQueriable<TModel> queriable) {
        return new RXModelQueriable<>(queriable);
    }
}
