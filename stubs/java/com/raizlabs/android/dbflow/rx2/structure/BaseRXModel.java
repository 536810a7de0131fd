/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.reactivex.Single;

/** A row object whose writes are Singles, run on subscription. */
public class BaseRXModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseRXModel> adapter() {
        return FlowManager.getModelAdapter((Class<BaseRXModel>) getClass());
    }

    public Single<Boolean> save() { return Single.fromCallable(() -> adapter().save(this)); }

    public Single<Boolean> update() { return Single.fromCallable(() -> adapter().update(this)); }

    public Single<Long> insert() { return Single.fromCallable(() -> adapter().insert(this)); }

    public Single<Boolean> delete() { return Single.fromCallable(() -> adapter().delete(this)); }

    public Single<Boolean> exists() { return Single.fromCallable(() -> adapter().exists(this)); }
}
