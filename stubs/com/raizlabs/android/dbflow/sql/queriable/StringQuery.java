// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;

/**
 * A hand-written SELECT with no parameters, run on the database of the given table.
 */
public class StringQuery<T> {

    private final Class<T> table;
    private final String query;

    public StringQuery(Class<T> table, String query) {
        this.table = table;
        this.query = query;
    }

    /**
     * The open cursor; the caller closes it.
     */
    public FlowCursor query() {
        return FlowManager.getWritableDatabaseForTable(table).rawQuery(query, new ArrayList<>());
    }
}
