// Stand-in for DBFlow 4's rx2 module (com.raizlabs.android.dbflow.rx2), which no registry here serves.
package com.raizlabs.android.dbflow.rx2.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Rx forms of a query: each runs when subscribed to (blockingGet runs it on the calling thread).
 * querySingle is empty when no row matches, so its blockingGet gives null.
 */
public class RXModelQueriableImpl<T> {

    private final BaseModelQueriable<T> queriable;

    RXModelQueriableImpl(BaseModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public Single<List<T>> queryList() {
        return Single.fromCallable(queriable::queryList);
    }

    public Single<List<T>> queryList(DatabaseWrapper databaseWrapper) {
        return Single.fromCallable(() -> queriable.queryList(databaseWrapper));
    }

    public Maybe<T> querySingle() {
        return Maybe.fromCallable(queriable::querySingle);
    }

    public Maybe<T> querySingle(DatabaseWrapper databaseWrapper) {
        return Maybe.fromCallable(() -> queriable.querySingle(databaseWrapper));
    }

    /**
     * A SELECT gives its open cursor (the caller closes it); a DELETE or UPDATE runs and
     * completes empty.
     */
    public Maybe<Cursor> query() {
        return Maybe.fromCallable(queriable::query);
    }
}
