// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps one model class to its table. A subclass gives the SQL and binds / loads the columns; the
 * writes here run that SQL: insert through getCompiledStatementQuery and bindToInsertStatement,
 * update through getUpdateStatementQuery and bindToUpdateStatement, delete through
 * getDeleteStatementQuery and bindToDeleteStatement.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract IProperty[] getAllColumnProperties();

    /**
     * The column property of that name, quoted or not.
     */
    public Property getProperty(String columnName) {
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        for (IProperty property : getAllColumnProperties()) {
            if (property.getQuery().equals(quoted)) {
                return (Property) property;
            }
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /**
     * Called with the new row id after an insert, and with 0 after a delete, for tables whose
     * key is an auto-increment id.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    /**
     * A new model filled from the cursor's current row.
     */
    public T loadFromCursor(FlowCursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    /**
     * The new row id, or -1 when the insert's conflict action dropped the row.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /**
     * True when a row was changed. Inside a migration the table may not have all of the model's
     * columns yet, so there only the columns the table has are written.
     */
    public boolean update(T model, DatabaseWrapper wrapper) {
        if (wrapper.isMigrating()) {
            return updateExistingColumns(model, wrapper);
        }
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    private boolean updateExistingColumns(T model, DatabaseWrapper wrapper) {
        List<String> columns = wrapper.getColumnNames(getTableName());
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        StringBuilder query = new StringBuilder("UPDATE ");
        ConflictAction action = getUpdateOnConflictAction();
        if (action != ConflictAction.NONE) {
            query.append("OR ").append(action.name()).append(' ');
        }
        query.append(getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (columns.contains(QueryBuilder.stripQuotes(entry.getKey()))) {
                query.append(args.isEmpty() ? "" : ",").append(QueryBuilder.quoteIfNeeded(entry.getKey())).append("=?");
                args.add(entry.getValue());
            }
        }
        if (args.isEmpty()) {
            return false;
        }
        query.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(query, args);
        return wrapper.executeUpdateDelete(query.toString(), args) != 0;
    }

    /**
     * Updates the row when it exists, otherwise inserts it; true when either wrote a row.
     */
    public boolean save(T model, DatabaseWrapper wrapper) {
        boolean saved = exists(model, wrapper) && update(model, wrapper);
        if (!saved) {
            saved = insert(model, wrapper) > -1;
        }
        return saved;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
