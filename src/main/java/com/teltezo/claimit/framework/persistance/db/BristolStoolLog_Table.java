/*
 * DBFlow calls this adapter for each save, load and delete of a stool entry. An insert binds four
 * values and lets SQLite assign the id, and updateAutoIncrement copies that id back onto the
 * model; updates and deletes then find the row by it. DateTime values pass through one
 * DateTimeConverter instance in both directions, so the stored Long is whatever that converter
 * produces.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.teltezo.claimit.framework.persistance.db.converters.DateTimeConverter;

import org.joda.time.DateTime;

/**
 * Maps BristolStoolLog to the `BristolStoolLog` table, keyed on the auto-increment id. The model's
 * timestamp is stored in the submitted column. ALL_COLUMN_PROPERTIES, the SQL strings and the bind
 * methods list the columns in the same order, because values are bound by position.
 */
public final class BristolStoolLog_Table extends ModelAdapter<BristolStoolLog> {

  public static final Property<Long> id = new Property<Long>(BristolStoolLog.class, "id");

  /**
   * The submitted column holds a Long in the database and a DateTime in the model. The getter
   * looks this adapter up through FlowManager, so conditions on the column use the same converter
   * as reads and writes.
   */
  public static final TypeConvertedProperty<Long, DateTime> submitted = new TypeConvertedProperty<Long, DateTime>(BristolStoolLog.class, "submitted", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((BristolStoolLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<String> bowelMovementDateTime = new Property<String>(BristolStoolLog.class, "bowelMovementDateTime");

  public static final Property<String> bristolType = new Property<String>(BristolStoolLog.class, "bristolType");

  public static final Property<Long> taskID = new Property<Long>(BristolStoolLog.class, "taskID");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,submitted,bowelMovementDateTime,bristolType,taskID};

  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public BristolStoolLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BristolStoolLog> getModelClass() {
    return BristolStoolLog.class;
  }

  @Override
  public final BristolStoolLog newInstance() {
    return new BristolStoolLog();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // An update that collides with another row's unique key replaces that row rather than failing;
    // here the only key is id.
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
  public final void updateAutoIncrement(BristolStoolLog model, Number id) {
    // Called after an insert with the row id SQLite assigned. Without it the model would keep id
    // 0, and a later update, delete or exists check would match no row.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BristolStoolLog model) {
    // A null timestamp is stored as SQL NULL without calling the converter. taskID is a primitive,
    // so it is always written, as 0 when never set.
    values.put("`submitted`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`bowelMovementDateTime`", model.bowelMovementDateTime);
    values.put("`bristolType`", model.bristolType);
    values.put("`taskID`", model.taskID);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BristolStoolLog model, int start) {
    // Slots are offset by start, so with start 0 they fill parameters 1 to 4 of the insert. id is
    // not bound because the column is AUTOINCREMENT.
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.bowelMovementDateTime);
    statement.bindStringOrNull(start + 3, model.bristolType);
    statement.bindLong(start + 4, model.taskID);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BristolStoolLog model) {
    // Parameters 1 to 4 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BristolStoolLog model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BristolStoolLog model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    // The column is read by index rather than through getLongOrDefault, because the converter
    // needs either the stored long or null.
    int index_submitted = cursor.getColumnIndex("submitted");
    if (index_submitted != -1 && !cursor.isNull(index_submitted)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_submitted));
    } else {
      // The converter receives null here, so the timestamp becomes whatever it returns for null.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.bowelMovementDateTime = cursor.getStringOrDefault("bowelMovementDateTime");
    model.bristolType = cursor.getStringOrDefault("bristolType");
    model.taskID = cursor.getLongOrDefault("taskID");
  }

  @Override
  public final boolean exists(BristolStoolLog model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(BristolStoolLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BristolStoolLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // exists uses this clause. A model still at id 0 matches no row, since SQLite starts
    // AUTOINCREMENT ids at 1.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE matches getInsertOnConflictAction, and the four placeholders are the ones
    // bindToInsertStatement fills.
    return "INSERT OR IGNORE INTO `BristolStoolLog`(`submitted`,`bowelMovementDateTime`,`bristolType`,`taskID`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets creation run again on an existing database without error. AUTOINCREMENT
    // keeps the ids of deleted rows from being reused.
    return "CREATE TABLE IF NOT EXISTS `BristolStoolLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `submitted` INTEGER, `bowelMovementDateTime` TEXT, `bristolType` TEXT, `taskID` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BristolStoolLog` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`BristolStoolLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders, the four SET values and then the id, as bindToUpdateStatement binds them.
    // OR REPLACE matches getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `BristolStoolLog` SET `submitted`=?,`bowelMovementDateTime`=?,`bristolType`=?,`taskID`=? WHERE `id`=?";
  }
}
