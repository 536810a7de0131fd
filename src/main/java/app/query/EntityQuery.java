/*
 * Holds an entity type and a d_2 operations object. count passes to x_2.y a Callable that returns
 * the operations object's D() result when invoked.
 */
package app.query;

import java.util.concurrent.Callable;

import mf.d_2;

import xk.x_2;

public class EntityQuery {
    public final d_2 operations;
    public final Class<?> type;

    public EntityQuery(Class<?> type, d_2 operations) {
        this.type = type;
        this.operations = operations;
    }

    public final d_2 getOperations() {
        return operations;
    }

    public x_2<Long> count() {
        return x_2.y(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return EntityQuery.this.getOperations().D();
            }
        });
    }
}
