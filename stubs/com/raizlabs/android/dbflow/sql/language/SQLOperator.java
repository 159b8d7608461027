// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition or assignment that writes itself into a query, with "?" for each value and the
 * value appended to args in the same order.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
