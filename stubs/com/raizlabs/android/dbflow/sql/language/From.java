// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * The FROM part of a SELECT or DELETE; runs as is, or goes on to where / orderBy / groupBy /
 * limit.
 */
public class From<T> extends BaseModelQueriable<T> {

    private final String head;
    private final boolean select;

    From(Class<T> table, String head, boolean select) {
        super(table);
        this.head = head;
        this.select = select;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append(head).append("FROM ").append(getTableName());
    }

    @Override
    boolean isSelect() {
        return select;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return new Where<>(this).orderBy(property, ascending);
    }

    public Where<T> groupBy(IProperty... properties) {
        return new Where<>(this).groupBy(properties);
    }

    public Where<T> limit(int count) {
        return new Where<>(this).limit(count);
    }
}
