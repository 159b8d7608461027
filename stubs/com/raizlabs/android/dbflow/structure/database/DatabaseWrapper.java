// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * An open SQLite database. Statements and queries take their values as bound parameters, each
 * bound with its own type (integers as integers, text as text).
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;
    private final boolean migrating;

    public DatabaseWrapper(SQLiteDatabase database) {
        this(database, false);
    }

    public DatabaseWrapper(SQLiteDatabase database, boolean migrating) {
        this.database = database;
        this.migrating = migrating;
    }

    /**
     * True for the wrapper handed to migrations while the schema may still lack newer columns.
     */
    public boolean isMigrating() {
        return migrating;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /**
     * Runs a SELECT with the given arguments bound by type. The caller closes the cursor.
     */
    public FlowCursor rawQuery(String query, final List<Object> args) {
        Cursor cursor = database.rawQueryWithFactory((db, driver, editTable, sqLiteQuery) -> {
            bindAll(sqLiteQuery, args);
            return new SQLiteCursor(driver, editTable, sqLiteQuery);
        }, query, null, null);
        return FlowCursor.from(cursor);
    }

    /**
     * Runs an UPDATE or DELETE with the given arguments and returns the number of rows changed.
     */
    public long executeUpdateDelete(String query, List<Object> args) {
        DatabaseStatement statement = compileStatement(query);
        try {
            statement.bindAll(args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * First column of the first row as a long, 0 when there is no row.
     */
    public long longForQuery(String query, List<Object> args) {
        FlowCursor cursor = rawQuery(query, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Names of the table's current columns.
     */
    public List<String> getColumnNames(String table) {
        List<String> columns = new ArrayList<>();
        FlowCursor cursor = rawQuery("PRAGMA table_info(" + table + ")", new ArrayList<>());
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            bind(program, i + 1, args.get(i));
        }
    }

    static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }
}
