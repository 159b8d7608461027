/*
 * Adapts SyncTable rows to SQLite for DBFlow, keyed on an id the caller sets rather than one
 * SQLite assigns. Inserts bind all three columns; updates bind the same three and then the id
 * again for the WHERE, and deletes bind the id alone. A repeated insert of an existing id is
 * ignored, while an update replaces on conflict.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps SyncTable to the `SyncTable` table, keyed on id. ALL_COLUMN_PROPERTIES, the SQL strings and
 * the bind methods list the columns in the same order, because values are bound by position.
 */
public final class SyncTable_Table extends ModelAdapter<SyncTable> {

  /**
   * Both a column and the key: getPrimaryConditionClause, deletes and the update's WHERE all match
   * on it. No auto-increment hook fills it.
   */
  public static final Property<Long> id = new Property<Long>(SyncTable.class, "id");

  public static final Property<String> tag = new Property<String>(SyncTable.class, "tag");

  public static final Property<Boolean> synced = new Property<Boolean>(SyncTable.class, "synced");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,tag,synced};

  public SyncTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SyncTable> getModelClass() {
    return SyncTable.class;
  }

  @Override
  public final SyncTable newInstance() {
    return new SyncTable();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert whose key already exists is dropped and the stored row stays.
    return ConflictAction.IGNORE;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SyncTable model) {
    // Unlike an auto-increment table, id is written on insert, so the caller must have set it
    // beforehand.
    values.put("`id`", model.id);
    values.put("`tag`", model.tag);
    values.put("`synced`", model.synced ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SyncTable model, int start) {
    // Positions start+1 to start+3 follow the column list of getCompiledStatementQuery.
    statement.bindLong(start + 1, model.id);
    statement.bindStringOrNull(start + 2, model.tag);
    statement.bindLong(start + 3, model.synced ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SyncTable model) {
    // Parameters 1 to 3 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // The SET id and this WHERE id both take model.id, so an update rewrites the row in place and
    // never moves it to another key.
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SyncTable model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SyncTable model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    model.tag = cursor.getStringOrDefault("tag");
    model.synced = cursor.getBooleanOrDefault("synced");
  }

  @Override
  public final boolean exists(SyncTable model, DatabaseWrapper wrapper) {
    // Unlike an auto-increment key, id 0 is a real key here, so the count query always runs.
    return SQLite.selectCountOf()
    .from(SyncTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SyncTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `SyncTable`(`id`,`tag`,`synced`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared as the table's primary key, which is what makes a second insert with the same
    // id conflict and be ignored.
    return "CREATE TABLE IF NOT EXISTS `SyncTable`(`id` INTEGER, `tag` TEXT, `synced` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SyncTable` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SyncTable`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Setting `id` to the value the WHERE matches leaves the key unchanged, and OR REPLACE matches
    // getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `SyncTable` SET `id`=?,`tag`=?,`synced`=? WHERE `id`=?";
  }
}
