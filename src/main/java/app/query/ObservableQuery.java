/*
 * EntityQuery built from a single c_2 source, which is kept both as the operations object and as
 * the typed source, with source.a() passed as the type. fetchList passes to x_2.y a Callable that
 * returns the source's j() result.
 */
package app.query;

import java.util.List;
import java.util.concurrent.Callable;

import mf.c_2;

import xk.x_2;

public class ObservableQuery<T> extends EntityQuery {

    public final c_2<T> source;

    public ObservableQuery(mf.c_2<T> source) {
        super(source.a(), source);
        this.source = source;
    }

    public x_2<List<T>> fetchList() {
        return x_2.y(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                return ObservableQuery.this.getSource().j();
            }
        });
    }

    public final c_2<T> getSource() {
        return source;
    }
}
