// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column. Its conditions take the value as a bound parameter.
 */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    /**
     * The value as stored in the column; a type-converted column converts it first.
     */
    protected Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return Operator.op(columnName, "=", toDatabaseValue(value));
    }

    /**
     * Compares with the single value a sub-query returns.
     */
    public Operator<T> eq(BaseModelQueriable<?> subQuery) {
        return Operator.op(columnName, "=", subQuery);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return Operator.op(columnName, "!=", toDatabaseValue(value));
    }

    public Operator<T> isNot(T value) {
        return notEq(value);
    }

    public Operator<T> greaterThan(T value) {
        return Operator.op(columnName, ">", toDatabaseValue(value));
    }

    public Operator<T> lessThan(T value) {
        return Operator.op(columnName, "<", toDatabaseValue(value));
    }

    public Operator<T> isNull() {
        return Operator.op(columnName, " IS NULL");
    }

    public Operator<T> isNotNull() {
        return Operator.op(columnName, " IS NOT NULL");
    }
}
