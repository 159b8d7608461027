/*
 * Converts HotFlashLog objects to and from rows and supplies the SQL that DBFlow runs for them.
 * Inserts bind the eleven non-key columns, and updateAutoIncrement then copies the generated row
 * id into id; updates, deletes and exists all find the row by that id. No converters are involved:
 * the three flags become 1 or 0 on write and are read back as booleans, and strings and ints pass
 * through unchanged.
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
 * Maps HotFlashLog to the `HotFlashLog` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class HotFlashLog_Table extends ModelAdapter<HotFlashLog> {

  /**
   * Column handles for typed queries; getPrimaryConditionClause uses id.
   */
  public static final Property<Long> id = new Property<Long>(HotFlashLog.class, "id");

  public static final Property<Integer> logID = new Property<Integer>(HotFlashLog.class, "logID");

  public static final Property<Long> taskID = new Property<Long>(HotFlashLog.class, "taskID");

  public static final Property<String> entries = new Property<String>(HotFlashLog.class, "entries");

  /**
   * Typed as Boolean for queries, though the column stores 1 or 0.
   */
  public static final Property<Boolean> completed = new Property<Boolean>(HotFlashLog.class, "completed");

  public static final Property<Boolean> expired = new Property<Boolean>(HotFlashLog.class, "expired");

  public static final Property<Boolean> discarded = new Property<Boolean>(HotFlashLog.class, "discarded");

  public static final Property<String> completedDate = new Property<String>(HotFlashLog.class, "completedDate");

  public static final Property<String> expiredDate = new Property<String>(HotFlashLog.class, "expiredDate");

  public static final Property<String> lastLogTime = new Property<String>(HotFlashLog.class, "lastLogTime");

  public static final Property<String> logDate = new Property<String>(HotFlashLog.class, "logDate");

  public static final Property<Integer> label = new Property<Integer>(HotFlashLog.class, "label");

  /**
   * Twelve properties in table order with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,logID,taskID,entries,completed,expired,discarded,completedDate,expiredDate,lastLogTime,logDate,label};

  public HotFlashLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HotFlashLog> getModelClass() {
    return HotFlashLog.class;
  }

  @Override
  public final HotFlashLog newInstance() {
    // Creates an empty model for loadFromCursor to fill.
    return new HotFlashLog();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE in getUpdateStatementQuery.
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
  public final void updateAutoIncrement(HotFlashLog model, Number id) {
    // Receives the rowid SQLite generated on insert; without it the model keeps id 0 and exists
    // reports false.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HotFlashLog model) {
    // id is omitted so SQLite assigns it; the keys carry the backticks of the column names.
    values.put("`logID`", model.logID);
    values.put("`taskID`", model.taskID);
    // entries is a JSON string stored in TEXT as given; nothing here parses it.
    values.put("`entries`", model.entries);
    // ContentValues gets the Integer 1 or 0, matching the INTEGER flag columns.
    values.put("`completed`", model.completed ? 1 : 0);
    values.put("`expired`", model.expired ? 1 : 0);
    values.put("`discarded`", model.discarded ? 1 : 0);
    values.put("`completedDate`", model.completedDate);
    values.put("`expiredDate`", model.expiredDate);
    values.put("`lastLogTime`", model.lastLogTime);
    // logDate goes in as the string given; its format is not checked here.
    values.put("`logDate`", model.logDate);
    values.put("`label`", model.label);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HotFlashLog model, int start) {
    // Positions start+1 to start+11 follow getCompiledStatementQuery; with start 0, logID goes to
    // 1, the three flags to 4, 5 and 6, and label to 11.
    statement.bindLong(start + 1, model.logID);
    statement.bindLong(start + 2, model.taskID);
    statement.bindStringOrNull(start + 3, model.entries);
    // Flags are bound as 1 or 0, the same encoding bindToInsertValues uses.
    statement.bindLong(start + 4, model.completed ? 1 : 0);
    statement.bindLong(start + 5, model.expired ? 1 : 0);
    statement.bindLong(start + 6, model.discarded ? 1 : 0);
    statement.bindStringOrNull(start + 7, model.completedDate);
    statement.bindStringOrNull(start + 8, model.expiredDate);
    statement.bindStringOrNull(start + 9, model.lastLogTime);
    statement.bindStringOrNull(start + 10, model.logDate);
    // logID and label are ints bound through bindLong, which widens them.
    statement.bindLong(start + 11, model.label);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HotFlashLog model) {
    // Parameters 1 to 11 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // Fixed at 12 because the update always binds the SET list from offset 0.
    statement.bindLong(12, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HotFlashLog model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HotFlashLog model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    model.logID = cursor.getIntOrDefault("logID");
    model.taskID = cursor.getLongOrDefault("taskID");
    model.entries = cursor.getStringOrDefault("entries");
    // Reads back as a boolean the 1 or 0 that the bind methods wrote.
    model.completed = cursor.getBooleanOrDefault("completed");
    model.expired = cursor.getBooleanOrDefault("expired");
    model.discarded = cursor.getBooleanOrDefault("discarded");
    model.completedDate = cursor.getStringOrDefault("completedDate");
    model.expiredDate = cursor.getStringOrDefault("expiredDate");
    model.lastLogTime = cursor.getStringOrDefault("lastLogTime");
    model.logDate = cursor.getStringOrDefault("logDate");
    model.label = cursor.getIntOrDefault("label");
  }

  @Override
  public final boolean exists(HotFlashLog model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(HotFlashLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HotFlashLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For id 3 this gives the condition `id`=3, which exists uses.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE matches getInsertOnConflictAction; bindToInsertStatement fills the eleven
    // placeholders.
    return "INSERT OR IGNORE INTO `HotFlashLog`(`logID`,`taskID`,`entries`,`completed`,`expired`,`discarded`,`completedDate`,`expiredDate`,`lastLogTime`,`logDate`,`label`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The flags are INTEGER columns because SQLite has no boolean type; IF NOT EXISTS lets the
    // statement run again on an existing database.
    return "CREATE TABLE IF NOT EXISTS `HotFlashLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `logID` INTEGER, `taskID` INTEGER, `entries` TEXT, `completed` INTEGER, `expired` INTEGER, `discarded` INTEGER, `completedDate` TEXT, `expiredDate` TEXT, `lastLogTime` TEXT, `logDate` TEXT, `label` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HotFlashLog` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The backticks let the name be used directly in generated SQL.
    return "`HotFlashLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET order must match bindToInsertStatement, and the WHERE placeholder is parameter 12.
    return "UPDATE OR REPLACE `HotFlashLog` SET `logID`=?,`taskID`=?,`entries`=?,`completed`=?,`expired`=?,`discarded`=?,`completedDate`=?,`expiredDate`=?,`lastLogTime`=?,`logDate`=?,`label`=? WHERE `id`=?";
  }
}
