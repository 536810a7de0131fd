/*
 * Static factory that wraps a c_2 source in an ObservableQuery.
 */
package app.query;

import mf.c_2;

public class QueryFactory {
    public static <T> ObservableQuery<T> create(c_2<T> source) {
        return new ObservableQuery<>(source);
    }
}
