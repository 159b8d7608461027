// Stand-in for DBFlow 4's rx2 module (com.raizlabs.android.dbflow.rx2), which no registry here serves.
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import io.reactivex.Single;

/**
 * A table row that writes itself through its registered ModelAdapter. Each call runs when its
 * Single is subscribed to; without a DatabaseWrapper it uses the table's database.
 */
public class BaseRXModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseRXModel> adapter() {
        return (ModelAdapter<BaseRXModel>) FlowManager.getModelAdapter(getClass());
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(getClass());
    }

    /**
     * The new row id, or -1 when the insert's conflict action dropped the row.
     */
    public Single<Long> insert() {
        return Single.fromCallable(() -> adapter().insert(this, database()));
    }

    public Single<Long> insert(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> adapter().insert(this, databaseWrapper));
    }

    /**
     * True when the row was found and changed.
     */
    public Single<Boolean> update() {
        return Single.fromCallable(() -> adapter().update(this, database()));
    }

    public Single<Boolean> update(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> adapter().update(this, databaseWrapper));
    }

    /**
     * Updates the row when it exists, otherwise inserts it.
     */
    public Single<Boolean> save() {
        return Single.fromCallable(() -> adapter().save(this, database()));
    }

    public Single<Boolean> save(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> adapter().save(this, databaseWrapper));
    }

    public Single<Boolean> delete() {
        return Single.fromCallable(() -> adapter().delete(this, database()));
    }

    public Single<Boolean> delete(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> adapter().delete(this, databaseWrapper));
    }

    public Single<Boolean> exists() {
        return Single.fromCallable(() -> adapter().exists(this, database()));
    }

    public Single<Boolean> exists(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> adapter().exists(this, databaseWrapper));
    }
}
