/*
 * Tells DBFlow how to store DynamicTags rows. The static properties name the columns for queries,
 * and the bind methods copy the five data fields into the statements. loadFromCursor copies them
 * back, converting the Joda timestamp to and from a number through this adapter's converter.
 * Inserts leave id to SQLite, and updateAutoIncrement writes the assigned id into the model. After
 * that, update, delete and exists find the row by id.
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
 * Maps DynamicTags to the `DynamicTags` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class DynamicTags_Table extends ModelAdapter<DynamicTags> {

  public static final Property<Long> id = new Property<Long>(DynamicTags.class, "id");

  public static final Property<String> dynamicVariable = new Property<String>(DynamicTags.class, "dynamicVariable");

  public static final Property<String> value = new Property<String>(DynamicTags.class, "value");

  public static final Property<Long> taskID = new Property<Long>(DynamicTags.class, "taskID");

  public static final Property<Long> questionID = new Property<Long>(DynamicTags.class, "questionID");

  /**
   * The static property reaches the converter held by the instance through the adapter FlowManager
   * has for the model class; the cast assumes that adapter is this class.
   */
  public static final TypeConvertedProperty<Long, DateTime> timestamp = new TypeConvertedProperty<Long, DateTime>(DynamicTags.class, "timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((DynamicTags_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Six columns with id first; the insert and update statements use only the five after it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,dynamicVariable,value,taskID,questionID,timestamp};

  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public DynamicTags_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DynamicTags> getModelClass() {
    return DynamicTags.class;
  }

  @Override
  public final DynamicTags newInstance() {
    return new DynamicTags();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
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
  public final void updateAutoIncrement(DynamicTags model, Number id) {
    // Stores the rowid SQLite chose; in a fresh table that already has ids 1 and 2, the next
    // insert passes 3 here.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DynamicTags model) {
    values.put("`dynamicVariable`", model.dynamicVariable);
    values.put("`value`", model.value);
    // taskID and questionID are primitives, so a tag that was never given them is stored with 0.
    values.put("`taskID`", model.taskID);
    values.put("`questionID`", model.questionID);
    // The null check keeps null away from the converter; a missing timestamp is written as SQL
    // NULL.
    values.put("`timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DynamicTags model, int start) {
    statement.bindStringOrNull(start + 1, model.dynamicVariable);
    statement.bindStringOrNull(start + 2, model.value);
    statement.bindLong(start + 3, model.taskID);
    statement.bindLong(start + 4, model.questionID);
    // The converter's Long goes to the INTEGER column through bindNumberOrNull.
    statement.bindNumberOrNull(start + 5, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DynamicTags model) {
    // Parameters 1 to 5 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // Placeholder 6 is the WHERE id; a tag with id 4 rewrites only row 4.
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DynamicTags model) {
    // With id 0 the delete matches no row this adapter inserted, since AUTOINCREMENT ids start at
    // 1.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DynamicTags model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    model.dynamicVariable = cursor.getStringOrDefault("dynamicVariable");
    model.value = cursor.getStringOrDefault("value");
    model.taskID = cursor.getLongOrDefault("taskID");
    model.questionID = cursor.getLongOrDefault("questionID");
    // Read by index because the value is a long; -1 means the column is absent from the cursor.
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_timestamp));
    } else {
      // Passes null to the converter instead of skipping it, so the field is always reassigned and
      // any earlier value is replaced.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(DynamicTags model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(DynamicTags.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DynamicTags model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Keyed only on id, so several rows can hold the same dynamicVariable; nothing in this table
    // makes the name unique.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `DynamicTags`(`dynamicVariable`,`value`,`taskID`,`questionID`,`timestamp`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so a column added here would not reach an
    // existing database.
    return "CREATE TABLE IF NOT EXISTS `DynamicTags`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dynamicVariable` TEXT, `value` TEXT, `taskID` INTEGER, `questionID` INTEGER, `timestamp` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DynamicTags` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`DynamicTags`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Every data column is set from the model, so a null dynamicVariable or value clears what was
    // stored.
    return "UPDATE OR REPLACE `DynamicTags` SET `dynamicVariable`=?,`value`=?,`taskID`=?,`questionID`=?,`timestamp`=? WHERE `id`=?";
  }
}
