/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A table's row object that saves, updates, inserts and deletes itself through its ModelAdapter. */
public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }

    public boolean save() { return adapter().save(this); }

    public boolean update() { return adapter().update(this); }

    public long insert() { return adapter().insert(this); }

    public boolean delete() { return adapter().delete(this); }

    public boolean exists() { return adapter().exists(this); }
}
