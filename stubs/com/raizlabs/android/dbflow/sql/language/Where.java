// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * WHERE, GROUP BY, ORDER BY and LIMIT after a FROM or SET. Clauses are written in SQL's order
 * whatever order they are added in.
 */
public class Where<T> extends BaseModelQueriable<T> {

    private final BaseModelQueriable<T> parent;
    private final OperatorGroup conditions = OperatorGroup.nonGroupingClause();
    private final List<String> groupBy = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(BaseModelQueriable<T> parent) {
        super(parent.getTable());
        this.parent = parent;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property.getQuery());
        }
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        parent.appendQuery(query, args);
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            // Condition values are added to args as bound parameters in this stub, while DBFlow 4
            // writes them into the WHERE text as escaped literals.
            conditions.appendConditionToQuery(query, args);
        }
        if (!groupBy.isEmpty()) {
            query.append(" GROUP BY ").append(String.join(",", groupBy));
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
    }

    @Override
    boolean isSelect() {
        return parent.isSelect();
    }
}
