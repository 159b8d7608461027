// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * SELECT of all columns, the given columns, or COUNT(*).
 */
public class Select {

    private final String columns;

    public Select(IProperty... properties) {
        if (properties.length == 0) {
            columns = "*";
        } else {
            StringBuilder builder = new StringBuilder();
            for (IProperty property : properties) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(property.getQuery());
            }
            columns = builder.toString();
        }
    }

    private Select(String columns) {
        this.columns = columns;
    }

    static Select count() {
        return new Select("COUNT(*)");
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "SELECT " + columns + " ", true);
    }
}
