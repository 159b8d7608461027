// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * UPDATE `table` SET `column`=?, ...; each assignment is a property's eq(value).
 */
public class Set<T> extends BaseModelQueriable<T> {

    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        super(table);
        this.assignments = assignments;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(getTableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            // Each value goes into args as a bound parameter here, while DBFlow 4 writes values
            // into the SQL as escaped literals.
            assignments[i].appendConditionToQuery(query, args);
        }
    }

    @Override
    boolean isSelect() {
        return false;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
