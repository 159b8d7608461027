/*
 * Maps Medication objects to and from the `Medication` SQLite table for DBFlow. The static
 * Property objects name each column for building queries. The bind methods copy model fields into
 * ContentValues or prepared statements in one fixed column order, and loadFromCursor copies a row
 * back into a model. Timestamp is the only key column, and every write and lookup passes its
 * DateTime value through one shared DateTimeConverter. On a key conflict, inserts keep the
 * existing row while updates replace it.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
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

public final class Medication_Table extends ModelAdapter<Medication> {

  /**
   * The Timestamp column is type-converted. The getter asks FlowManager for this table's adapter
   * and returns that adapter's converter, so queries built on this property convert DateTime
   * values the same way the bind methods do.
   */
  public static final TypeConvertedProperty<Long, org.joda.time.DateTime> Timestamp = new TypeConvertedProperty<Long, org.joda.time.DateTime>(Medication.class, "Timestamp",
    true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> dbTypeConverterClazz) {
          // The cast assumes that the adapter registered for the class passed in is a
          // Medication_Table; any other adapter type would throw ClassCastException here.
          return ((Medication_Table)FlowManager.getInstanceAdapter(dbTypeConverterClazz)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<String> medicineName = new Property<String>(Medication.class, "medicineName");

  public static final Property<String> startDate = new Property<String>(Medication.class, "startDate");

  public static final Property<String> endDate = new Property<String>(Medication.class, "endDate");

  public static final Property<Boolean> currentlyTaking = new Property<Boolean>(Medication.class, "currentlyTaking");

  public static final Property<String> doseName = new Property<String>(Medication.class, "doseName");

  public static final Property<String> unit = new Property<String>(Medication.class, "unit");

  public static final Property<String> timePerDay = new Property<String>(Medication.class, "timePerDay");

  public static final Property<Long> taskID = new Property<Long>(Medication.class, "taskID");

  public static final Property<String> reason = new Property<String>(Medication.class, "reason");

  /**
   * The order here, the column lists in the insert and update queries, and the numeric indexes in
   * the bind methods must all agree, so any column change has to be made in every one of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Timestamp,medicineName,startDate,endDate,currentlyTaking,doseName,unit,timePerDay,taskID,reason};

  /**
   * This one instance is used by all bind, load and key methods, and the static Timestamp property
   * reaches it through the getter above.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public Medication_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Medication> getModelClass() {
    return Medication.class;
  }

  @Override
  public final Medication newInstance() {
    return new Medication();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE matches the "UPDATE OR REPLACE" form used in getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // IGNORE matches "INSERT OR IGNORE": inserting a Medication whose Timestamp already has a row
    // leaves that row unchanged and raises no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both "unit" and "`unit`" reach the
    // same case. Any name not listed falls to the default branch and throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`Timestamp`": {
        return Timestamp;
      }
      case "`medicineName`": {
        return medicineName;
      }
      case "`startDate`": {
        return startDate;
      }
      case "`endDate`": {
        return endDate;
      }
      case "`currentlyTaking`": {
        return currentlyTaking;
      }
      case "`doseName`": {
        return doseName;
      }
      case "`unit`": {
        return unit;
      }
      case "`timePerDay`": {
        return timePerDay;
      }
      case "`taskID`": {
        return taskID;
      }
      case "`reason`": {
        return reason;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Medication model) {
    // A null timestamp is stored as SQL NULL and is never passed to the converter.
    values.put("`Timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`medicineName`", model.medicineName);
    values.put("`startDate`", model.startDate);
    values.put("`endDate`", model.endDate);
    // The boolean is stored as the integer 1 or 0.
    values.put("`currentlyTaking`", model.currentlyTaking ? 1 : 0);
    values.put("`doseName`", model.doseName);
    values.put("`unit`", model.unit);
    values.put("`timePerDay`", model.timePerDay);
    values.put("`taskID`", model.taskID);
    values.put("`reason`", model.reason);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Medication model, int start) {
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.medicineName);
    statement.bindStringOrNull(start + 3, model.startDate);
    statement.bindStringOrNull(start + 4, model.endDate);
    statement.bindLong(start + 5, model.currentlyTaking ? 1 : 0);
    statement.bindStringOrNull(start + 6, model.doseName);
    statement.bindStringOrNull(start + 7, model.unit);
    statement.bindStringOrNull(start + 8, model.timePerDay);
    statement.bindLong(start + 9, model.taskID);
    statement.bindStringOrNull(start + 10, model.reason);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Medication model) {
    // Indexes 1 to 10 fill the SET list of getUpdateStatementQuery, in the same column order as
    // the insert.
    statement.bindNumberOrNull(1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(2, model.medicineName);
    statement.bindStringOrNull(3, model.startDate);
    statement.bindStringOrNull(4, model.endDate);
    statement.bindLong(5, model.currentlyTaking ? 1 : 0);
    statement.bindStringOrNull(6, model.doseName);
    statement.bindStringOrNull(7, model.unit);
    statement.bindStringOrNull(8, model.timePerDay);
    statement.bindLong(9, model.taskID);
    statement.bindStringOrNull(10, model.reason);
    // Index 11 fills WHERE `Timestamp`=?, so the model's timestamp chooses the row to update. The
    // same value is also written at index 1, so the key stays as it is.
    statement.bindNumberOrNull(11, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Medication model) {
    // This binds the single placeholder of getDeleteStatementQuery, so the delete removes the row
    // whose Timestamp equals the model's converted timestamp.
    statement.bindNumberOrNull(1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Medication model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example after a query that
    // selects only some columns. That case and a stored NULL both take the else branch.
    int index_Timestamp = cursor.getColumnIndex("Timestamp");
    if (index_Timestamp != -1 && !cursor.isNull(index_Timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_Timestamp));
    } else {
      // The converter is still called with null here, so a missing or NULL column becomes whatever
      // DateTimeConverter returns for null.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    // getStringOrDefault falls back to the cursor's default when the column is absent or NULL, so
    // partial projections do not throw.
    model.medicineName = cursor.getStringOrDefault("medicineName");
    model.startDate = cursor.getStringOrDefault("startDate");
    model.endDate = cursor.getStringOrDefault("endDate");
    int index_currentlyTaking = cursor.getColumnIndex("currentlyTaking");
    if (index_currentlyTaking != -1 && !cursor.isNull(index_currentlyTaking)) {
      model.currentlyTaking = cursor.getBoolean(index_currentlyTaking);
    } else {
      // An absent or NULL currentlyTaking column reads as false.
      model.currentlyTaking = false;
    }
    model.doseName = cursor.getStringOrDefault("doseName");
    model.unit = cursor.getStringOrDefault("unit");
    model.timePerDay = cursor.getStringOrDefault("timePerDay");
    model.taskID = cursor.getLongOrDefault("taskID");
    model.reason = cursor.getStringOrDefault("reason");
  }

  @Override
  public final boolean exists(Medication model, DatabaseWrapper wrapper) {
    // This counts rows that match the key clause from getPrimaryConditionClause, so it is true
    // when a row with this model's timestamp is already stored.
    return SQLite.selectCountOf()
    .from(Medication.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Medication model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty gives the column's database-typed property, so eq compares it with the
    // converted long instead of a DateTime. A null timestamp compares against null.
    clause.and(Timestamp.invertProperty().eq(model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Medication`(`Timestamp`,`medicineName`,`startDate`,`endDate`,`currentlyTaking`,`doseName`,`unit`,`timePerDay`,`taskID`,`reason`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Timestamp alone is the primary key, which is why every lookup, update and delete in this
    // class filters on that column only.
    return "CREATE TABLE IF NOT EXISTS `Medication`(`Timestamp` TEXT, `medicineName` TEXT, `startDate` TEXT, `endDate` TEXT, `currentlyTaking` INTEGER, `doseName` TEXT, `unit` TEXT, `timePerDay` TEXT, `taskID` INTEGER, `reason` TEXT, PRIMARY KEY(`Timestamp`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Medication` WHERE `Timestamp`=?";
  }

  @Override
  public final String getTableName() {
    // The name includes its backticks, as the quoted table names in the query strings above do.
    return "`Medication`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Medication` SET `Timestamp`=?,`medicineName`=?,`startDate`=?,`endDate`=?,`currentlyTaking`=?,`doseName`=?,`unit`=?,`timePerDay`=?,`taskID`=?,`reason`=? WHERE `Timestamp`=?";
  }
}
