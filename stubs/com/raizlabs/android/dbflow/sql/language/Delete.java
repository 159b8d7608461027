// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE of a table's rows.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "DELETE ", false);
    }

    /**
     * Deletes every row of the table now.
     */
    public static void table(Class<?> table) {
        new Delete().from(table).query();
    }

    /**
     * Deletes every row of each table now.
     */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }
}
