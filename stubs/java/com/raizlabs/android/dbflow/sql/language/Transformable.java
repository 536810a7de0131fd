/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** What a From and a Where both offer: ordering, grouping and limits. */
public interface Transformable<T> {
    Where<T> orderBy(IProperty property, boolean ascending);

    Where<T> groupBy(IProperty... properties);

    Where<T> limit(int count);
}
