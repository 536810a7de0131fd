/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Wraps a plain name in backticks; a name already quoted, or "*", stays as it is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*") || name.startsWith("`")) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static String stripQuotes(String name) {
        return name == null ? null : name.replace("`", "");
    }
}
