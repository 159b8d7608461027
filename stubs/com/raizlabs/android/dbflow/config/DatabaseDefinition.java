// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * One SQLite database: its name, version, table adapters and migrations. A subclass registers
 * them in its constructor. A new database gets every adapter's creation query; an older one runs
 * the migrations of each version above its own, in order, inside the upgrade's transaction.
 */
public abstract class DatabaseDefinition {

    private final Context context;
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final TreeMap<Integer, List<BaseMigration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    protected DatabaseDefinition(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected final void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.add(adapter);
    }

    protected final void addMigration(int version, BaseMigration migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    public Collection<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters;
    }

    /**
     * Opens (creating or upgrading first when needed) and returns the database.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            if (helper == null) {
                helper = new Helper(getDatabaseName() + ".db", getDatabaseVersion());
            }
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(String fileName, int version) {
            super(context, fileName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper database = new DatabaseWrapper(db);
            for (ModelAdapter<?> adapter : modelAdapters) {
                database.execSQL(adapter.getCreationQuery());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables added since the old version are created first; the migrations then alter
            // and rewrite the tables that already existed.
            DatabaseWrapper database = new DatabaseWrapper(db, true);
            for (ModelAdapter<?> adapter : modelAdapters) {
                database.execSQL(adapter.getCreationQuery());
            }
            for (List<BaseMigration> step : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                for (BaseMigration migration : step) {
                    migration.migrate(database);
                }
            }
        }
    }
}
