/*
 * Tells DBFlow how to create, write, read and find ConfigModel rows. The static Property objects
 * name the columns for queries. The bind methods copy model fields into statement parameters or
 * ContentValues, and loadFromCursor copies them back. On insert the id column is left out and
 * SQLite assigns it, then updateAutoIncrement writes the new id into the model. Update, delete and
 * exists then address the row through that id. The adapter keeps no state of its own between
 * calls.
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
 * Maps ConfigModel to the `ConfigModel` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class ConfigModel_Table extends ModelAdapter<ConfigModel> {

  /**
   * Column handles used to build typed queries, such as the id.eq(...) condition in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> id = new Property<Long>(ConfigModel.class, "id");

  public static final Property<String> firstName = new Property<String>(ConfigModel.class, "firstName");

  public static final Property<String> lastName = new Property<String>(ConfigModel.class, "lastName");

  public static final Property<String> participantID = new Property<String>(ConfigModel.class, "participantID");

  public static final Property<String> help = new Property<String>(ConfigModel.class, "help");

  /**
   * Lists the columns in table order with id first; getAllColumnProperties hands out this one
   * shared static array, so a change made through it would reach every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,firstName,lastName,participantID,help};

  public ConfigModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigModel> getModelClass() {
    return ConfigModel.class;
  }

  @Override
  public final ConfigModel newInstance() {
    return new ConfigModel();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Goes with the OR REPLACE in getUpdateStatementQuery: an update that hits a uniqueness
    // conflict replaces the clashing row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // The id is left to SQLite, so an insert has no key to collide on.
    return ConflictAction.IGNORE;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void updateAutoIncrement(ConfigModel model, Number id) {
    // Receives the rowid SQLite chose for the insert; in a fresh table the third row inserted gets
    // 3, and that id is what later updates and deletes bind as their key.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigModel model) {
    // Same four columns as the compiled insert, keyed by backquoted name; id is left out so SQLite
    // still assigns it.
    values.put("`firstName`", model.firstName);
    values.put("`lastName`", model.lastName);
    values.put("`participantID`", model.participantID);
    values.put("`help`", model.help);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfigModel model, int start) {
    // start shifts every parameter index so the same binding can fill placeholders that begin
    // later; with start 0 the four fields fill placeholders 1 to 4 of getCompiledStatementQuery.
    statement.bindStringOrNull(start + 1, model.firstName);
    statement.bindStringOrNull(start + 2, model.lastName);
    statement.bindStringOrNull(start + 3, model.participantID);
    statement.bindStringOrNull(start + 4, model.help);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigModel model) {
    // Parameters 1 to 4 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigModel model) {
    // Fills the single placeholder of getDeleteStatementQuery; a model still at id 0 matches no
    // row this adapter inserted, since AUTOINCREMENT ids start at 1.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigModel model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    model.firstName = cursor.getStringOrDefault("firstName");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.participantID = cursor.getStringOrDefault("participantID");
    model.help = cursor.getStringOrDefault("help");
  }

  @Override
  public final boolean exists(ConfigModel model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ConfigModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfigModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Exists uses this one-condition clause on id to find the stored row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `ConfigModel`(`firstName`,`lastName`,`participantID`,`help`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows as they are, so running creation again
    // does nothing, and a column added here would not reach an existing table.
    return "CREATE TABLE IF NOT EXISTS `ConfigModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `firstName` TEXT, `lastName` TEXT, `participantID` TEXT, `help` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigModel` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ConfigModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Every text column is set from the model, so a null field clears the stored value rather than
    // keeping it.
    return "UPDATE OR REPLACE `ConfigModel` SET `firstName`=?,`lastName`=?,`participantID`=?,`help`=? WHERE `id`=?";
  }
}
