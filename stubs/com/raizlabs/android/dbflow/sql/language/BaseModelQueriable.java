// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table that can run: SELECT, DELETE or UPDATE. Without a DatabaseWrapper it runs
 * on the table's database from FlowManager; inside a migration pass the migration's wrapper.
 */
public abstract class BaseModelQueriable<T> {

    private final Class<T> table;

    BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    String getTableName() {
        return FlowManager.getModelAdapter(table).getTableName();
    }

    /**
     * Writes the SQL with "?" for every value, appending the values to args in order.
     */
    abstract void appendQuery(StringBuilder query, List<Object> args);

    abstract boolean isSelect();

    public FlowCursor query() {
        return query(FlowManager.getWritableDatabaseForTable(table));
    }

    /**
     * A SELECT returns its open cursor (the caller closes it); DELETE and UPDATE run and return
     * null.
     */
    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        if (isSelect()) {
            return databaseWrapper.rawQuery(query.toString(), args);
        }
        databaseWrapper.executeUpdateDelete(query.toString(), args);
        return null;
    }

    public List<T> queryList() {
        return queryList(FlowManager.getWritableDatabaseForTable(table));
    }

    public List<T> queryList(DatabaseWrapper databaseWrapper) {
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(databaseWrapper);
        if (cursor != null) {
            try {
                ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
                while (cursor.moveToNext()) {
                    list.add(adapter.loadFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The first row, or null when none matches.
     */
    public T querySingle() {
        return querySingle(FlowManager.getWritableDatabaseForTable(table));
    }

    public T querySingle(DatabaseWrapper databaseWrapper) {
        FlowCursor cursor = query(databaseWrapper);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? FlowManager.getModelAdapter(table).loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the query's first column of its first row is above 0, as for a selectCountOf().
     */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        return databaseWrapper.longForQuery(query.toString(), args) > 0;
    }
}
