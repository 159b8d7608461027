// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Date;
import java.util.List;

/**
 * One column condition such as `taskID`=?, `path` IS NULL or `taskID`=(SELECT ...). In an
 * UPDATE's SET list an "=" operator is the assignment.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final boolean hasValue;
    private final Object value;
    private final BaseModelQueriable<?> subQuery;

    Operator(String columnName, String operation, boolean hasValue, Object value, BaseModelQueriable<?> subQuery) {
        this.columnName = columnName;
        this.operation = operation;
        this.hasValue = hasValue;
        this.value = value;
        this.subQuery = subQuery;
    }

    public static <T> Operator<T> op(String columnName, String operation, Object databaseValue) {
        return new Operator<>(columnName, operation, true, toSqlValue(databaseValue), null);
    }

    public static <T> Operator<T> op(String columnName, String operation) {
        return new Operator<>(columnName, operation, false, null, null);
    }

    public static <T> Operator<T> op(String columnName, String operation, BaseModelQueriable<?> subQuery) {
        return new Operator<>(columnName, operation, false, null, subQuery);
    }

    /**
     * What SQLite stores for a plain field value: booleans as 1 or 0, enums by name, dates as
     * epoch milliseconds.
     */
    private static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName).append(operation);
        if (subQuery != null) {
            query.append('(');
            subQuery.appendQuery(query, args);
            query.append(')');
        } else if (hasValue) {
            query.append('?');
            args.add(value);
        }
    }
}
