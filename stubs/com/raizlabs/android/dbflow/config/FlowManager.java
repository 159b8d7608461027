// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds each table's adapter, and through it the table's database. The app calls init once at
 * start with its DatabaseDefinition.
 */
public class FlowManager {

    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /**
     * Registers the database's table adapters. A later init for the same tables (a new
     * Application instance) closes the earlier database and takes its place.
     */
    public static synchronized void init(DatabaseDefinition database) {
        for (ModelAdapter<?> adapter : database.getModelAdapters()) {
            ModelAdapter<?> old = adapters.put(adapter.getModelClass(), adapter);
            if (old != null && old.getDatabaseDefinition() != database) {
                old.getDatabaseDefinition().close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException("Model adapter not found for " + table
                    + ". Has FlowManager.init been called with its database?");
        }
        return adapter;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }
}
