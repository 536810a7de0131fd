/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/** A query whose results are Singles, run on subscription. */
public class RXModelQueriable<TModel> {
    private final ModelQueriable<TModel> queriable;

    RXModelQueriable(ModelQueriable<TModel> queriable) {
        this.queriable = queriable;
    }

    public Single<List<TModel>> queryList() { return Single.fromCallable(queriable::queryList); }

    public Maybe<TModel> querySingle() { return Maybe.fromCallable(queriable::querySingle); }

    public Single<Long> count() { return Single.fromCallable(queriable::count); }

    public Single<Boolean> hasData() { return Single.fromCallable(queriable::hasData); }

    public Single<Long> executeUpdateDelete() { return Single.fromCallable(queriable::executeUpdateDelete); }
}
