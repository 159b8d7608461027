/*
 * Converts Task objects to and from rows of the SQLite `Task` table for DBFlow. The static
 * properties name each column for building queries. The bind methods fill the positional
 * parameters of the insert, update and delete SQL that this adapter returns, and loadFromCursor
 * reads a row back into a Task. The four date-time columns go through this adapter's
 * DateTimeConverter and Date goes through its LocalDateConverter, while status is stored by enum
 * name and booleans as 1 or 0. Update, delete and exists find a row by the pair of Timestamp and
 * taskID taken from the model.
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
import com.teltezo.claimit.framework.persistance.db.converters.LocalDateConverter;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Maps Task to the `Task` table, keyed on Timestamp together with taskID. ALL_COLUMN_PROPERTIES,
 * the SQL strings and the bind methods list the columns in the same order, because values are
 * bound by position.
 */
public final class Task_Table extends ModelAdapter<Task> {

  /**
   * Key column holding epoch milliseconds. Its converter getter casts the adapter that FlowManager
   * has registered for Task, so queries built on this property work only after FlowManager.init
   * has set up the database.
   */
  public static final TypeConvertedProperty<Long, DateTime> Timestamp = new TypeConvertedProperty<Long, DateTime>(Task.class, "Timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast holds because Task's registered adapter is this class, and the converter is
          // reached through that instance rather than a static field.
          return ((Task_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Stored as TEXT in "yyyy-MM-dd" form through LocalDateConverter, so comparisons in queries are
   * string comparisons that follow date order.
   */
  public static final TypeConvertedProperty<String, LocalDate> Date = new TypeConvertedProperty<String, LocalDate>(Task.class, "Date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Task_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  /**
   * Second half of the composite key; two tasks may share a taskID as long as their Timestamp
   * differs.
   */
  public static final Property<Long> taskID = new Property<Long>(Task.class, "taskID");

  public static final Property<Integer> maxOccurrence = new Property<Integer>(Task.class, "maxOccurrence");

  public static final Property<Integer> actualOccurrence = new Property<Integer>(Task.class, "actualOccurrence");

  public static final Property<Boolean> completed = new Property<Boolean>(Task.class, "completed");

  public static final Property<Long> alertTime = new Property<Long>(Task.class, "alertTime");

  public static final Property<String> alertMsg = new Property<String>(Task.class, "alertMsg");

  public static final Property<Boolean> showAlert = new Property<Boolean>(Task.class, "showAlert");

  public static final Property<Boolean> showAlertState = new Property<Boolean>(Task.class, "showAlertState");

  public static final Property<Long> dependencyScheduledTask = new Property<Long>(Task.class, "dependencyScheduledTask");

  public static final Property<Boolean> showOnDependencyComplete = new Property<Boolean>(Task.class, "showOnDependencyComplete");

  public static final TypeConvertedProperty<Long, DateTime> activeStartTime = new TypeConvertedProperty<Long, DateTime>(Task.class, "activeStartTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Task_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<Long, DateTime> activeEndTime = new TypeConvertedProperty<Long, DateTime>(Task.class, "activeEndTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Task_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Plain property written by enum name; renaming or removing a Task.STATUS constant makes
   * loadFromCursor throw on rows that still hold the old name.
   */
  public static final Property<Task.STATUS> status = new Property<Task.STATUS>(Task.class, "status");

  public static final TypeConvertedProperty<Long, DateTime> updateTime = new TypeConvertedProperty<Long, DateTime>(Task.class, "updateTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Task_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<String> timeTaskDetails = new Property<String>(Task.class, "timeTaskDetails");

  public static final Property<Integer> groupID = new Property<Integer>(Task.class, "groupID");

  public static final Property<Integer> dependencyGroupID = new Property<Integer>(Task.class, "dependencyGroupID");

  public static final Property<Boolean> expired = new Property<Boolean>(Task.class, "expired");

  public static final Property<Boolean> active = new Property<Boolean>(Task.class, "active");

  public static final Property<Integer> serverID = new Property<Integer>(Task.class, "serverID");

  public static final Property<Boolean> isUploaded = new Property<Boolean>(Task.class, "isUploaded");

  /**
   * Same order as the columns in getCompiledStatementQuery and in the SET list of
   * getUpdateStatementQuery; a column added in one place must be added at the same position in all
   * of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Timestamp,Date,taskID,maxOccurrence,actualOccurrence,completed,alertTime,alertMsg,showAlert,showAlertState,dependencyScheduledTask,showOnDependencyComplete,activeStartTime,activeEndTime,status,updateTime,timeTaskDetails,groupID,dependencyGroupID,expired,active,serverID,isUploaded};

  /**
   * One instance shared by Timestamp, activeStartTime, activeEndTime and updateTime, both in the
   * bind methods and through the properties' converter getters.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public Task_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Task> getModelClass() {
    return Task.class;
  }

  @Override
  public final Task newInstance() {
    return new Task();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // If an update gives a row the key of another row, SQLite deletes that other row instead of
    // failing.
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

  /**
   * ContentValues form of the insert: each nullable date or status becomes its stored value or
   * null, and each boolean becomes 1 or 0; for example completed true stores 1, and a timestamp at
   * epoch millisecond 1000 stores 1000.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Task model) {
    values.put("`Timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`Date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`taskID`", model.taskID);
    values.put("`maxOccurrence`", model.maxOccurrence);
    values.put("`actualOccurrence`", model.actualOccurrence);
    values.put("`completed`", model.completed ? 1 : 0);
    values.put("`alertTime`", model.alertTime);
    values.put("`alertMsg`", model.alertMsg);
    values.put("`showAlert`", model.showAlert ? 1 : 0);
    values.put("`showAlertState`", model.showAlertState ? 1 : 0);
    values.put("`dependencyScheduledTask`", model.dependencyScheduledTask);
    values.put("`showOnDependencyComplete`", model.showOnDependencyComplete ? 1 : 0);
    values.put("`activeStartTime`", model.activeStartTime != null ? typeConverterDateTimeConverter.getDBValue(model.activeStartTime) : null);
    values.put("`activeEndTime`", model.activeEndTime != null ? typeConverterDateTimeConverter.getDBValue(model.activeEndTime) : null);
    values.put("`status`", model.status != null ? model.status.name() : null);
    values.put("`updateTime`", model.updateTime != null ? typeConverterDateTimeConverter.getDBValue(model.updateTime) : null);
    values.put("`timeTaskDetails`", model.timeTaskDetails);
    values.put("`groupID`", model.groupID);
    values.put("`dependencyGroupID`", model.dependencyGroupID);
    values.put("`expired`", model.expired ? 1 : 0);
    values.put("`active`", model.active ? 1 : 0);
    values.put("`serverID`", model.serverID);
    values.put("`isUploaded`", model.isUploaded ? 1 : 0);
  }

  /**
   * Parameter start+k receives the k-th entry of ALL_COLUMN_PROPERTIES; with start 0, Timestamp
   * fills parameter 1 and isUploaded fills 23, which is exactly what the 23 placeholders of the
   * insert query expect.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Task model, int start) {
    // bindNumberOrNull writes SQL NULL when the model has no timestamp, instead of calling the
    // converter.
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindLong(start + 3, model.taskID);
    statement.bindLong(start + 4, model.maxOccurrence);
    statement.bindLong(start + 5, model.actualOccurrence);
    statement.bindLong(start + 6, model.completed ? 1 : 0);
    statement.bindLong(start + 7, model.alertTime);
    statement.bindStringOrNull(start + 8, model.alertMsg);
    statement.bindLong(start + 9, model.showAlert ? 1 : 0);
    statement.bindLong(start + 10, model.showAlertState ? 1 : 0);
    statement.bindLong(start + 11, model.dependencyScheduledTask);
    statement.bindLong(start + 12, model.showOnDependencyComplete ? 1 : 0);
    statement.bindNumberOrNull(start + 13, model.activeStartTime != null ? typeConverterDateTimeConverter.getDBValue(model.activeStartTime) : null);
    statement.bindNumberOrNull(start + 14, model.activeEndTime != null ? typeConverterDateTimeConverter.getDBValue(model.activeEndTime) : null);
    // The enum name is what loadFromCursor feeds back to Task.STATUS.valueOf.
    statement.bindStringOrNull(start + 15, model.status != null ? model.status.name() : null);
    statement.bindNumberOrNull(start + 16, model.updateTime != null ? typeConverterDateTimeConverter.getDBValue(model.updateTime) : null);
    statement.bindStringOrNull(start + 17, model.timeTaskDetails);
    statement.bindLong(start + 18, model.groupID);
    statement.bindLong(start + 19, model.dependencyGroupID);
    statement.bindLong(start + 20, model.expired ? 1 : 0);
    statement.bindLong(start + 21, model.active ? 1 : 0);
    statement.bindLong(start + 22, model.serverID);
    statement.bindLong(start + 23, model.isUploaded ? 1 : 0);
  }

  /**
   * The WHERE key comes from the model's current fields, the same values just bound to SET. If
   * timestamp or taskID is changed on the model before updating, the statement looks for the new
   * key, so the stored row under the old key is not moved.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Task model) {
    // Parameters 1 to 23 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    statement.bindNumberOrNull(24, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindLong(25, model.taskID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Task model) {
    // Parameters 1 and 2 match the two placeholders of getDeleteStatementQuery, in the same
    // Timestamp-then-taskID order.
    statement.bindNumberOrNull(1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindLong(2, model.taskID);
  }

  /**
   * Columns are found by name, so the cursor's column order does not matter and a projection with
   * fewer columns still loads.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Task model) {
    // A missing or NULL column reads as null, 0 or false.
    int index_Timestamp = cursor.getColumnIndex("Timestamp");
    // The NULL check comes first because reading a NULL with getLong would yield 0 and turn into
    // an epoch-zero DateTime instead of null.
    if (index_Timestamp != -1 && !cursor.isNull(index_Timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_Timestamp));
    } else {
      // DateTimeConverter maps null to null, so a missing column leaves timestamp null.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    // A missing or NULL Date yields null, and LocalDateConverter passes null through; a stored
    // string that is not a valid date makes LocalDate.parse throw.
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("Date"));
    model.taskID = cursor.getLongOrDefault("taskID");
    model.maxOccurrence = cursor.getIntOrDefault("maxOccurrence");
    model.actualOccurrence = cursor.getIntOrDefault("actualOccurrence");
    model.completed = cursor.getBooleanOrDefault("completed");
    model.alertTime = cursor.getLongOrDefault("alertTime");
    model.alertMsg = cursor.getStringOrDefault("alertMsg");
    model.showAlert = cursor.getBooleanOrDefault("showAlert");
    model.showAlertState = cursor.getBooleanOrDefault("showAlertState");
    model.dependencyScheduledTask = cursor.getLongOrDefault("dependencyScheduledTask");
    model.showOnDependencyComplete = cursor.getBooleanOrDefault("showOnDependencyComplete");
    int index_activeStartTime = cursor.getColumnIndex("activeStartTime");
    if (index_activeStartTime != -1 && !cursor.isNull(index_activeStartTime)) {
      model.activeStartTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_activeStartTime));
    } else {
      model.activeStartTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    int index_activeEndTime = cursor.getColumnIndex("activeEndTime");
    if (index_activeEndTime != -1 && !cursor.isNull(index_activeEndTime)) {
      model.activeEndTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_activeEndTime));
    } else {
      model.activeEndTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    String value_status = cursor.getStringOrDefault("status");
    // valueOf throws IllegalArgumentException for a stored name that is not a Task.STATUS
    // constant; only NULL becomes a null status.
    model.status = value_status != null ? Task.STATUS.valueOf(value_status) : null;
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_updateTime));
    } else {
      model.updateTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.timeTaskDetails = cursor.getStringOrDefault("timeTaskDetails");
    model.groupID = cursor.getIntOrDefault("groupID");
    model.dependencyGroupID = cursor.getIntOrDefault("dependencyGroupID");
    model.expired = cursor.getBooleanOrDefault("expired");
    model.active = cursor.getBooleanOrDefault("active");
    model.serverID = cursor.getIntOrDefault("serverID");
    model.isUploaded = cursor.getBooleanOrDefault("isUploaded");
  }

  /**
   * Counts the rows matching this model's key; hasData reports whether such a row is stored.
   */
  @Override
  public final boolean exists(Task model, DatabaseWrapper wrapper) {
    // Built on getPrimaryConditionClause, so exists agrees with the row that update and delete
    // would touch.
    return SQLite.selectCountOf()
    .from(Task.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Task model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Compares stored milliseconds. Two DateTimes for the same instant in different time zones
    // produce the same Long and match the same row, and invertProperty lets the already converted
    // Long be compared as it is.
    clause.and(Timestamp.invertProperty().eq(model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null));
    // Both conditions are joined with AND, so a row matches only when Timestamp and taskID both
    // agree.
    clause.and(taskID.eq(model.taskID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE is the SQL form of getInsertOnConflictAction; the placeholders are filled by
    // bindToInsertStatement with start 0.
    return "INSERT OR IGNORE INTO `Task`(`Timestamp`,`Date`,`taskID`,`maxOccurrence`,`actualOccurrence`,`completed`,`alertTime`,`alertMsg`,`showAlert`,`showAlertState`,`dependencyScheduledTask`,`showOnDependencyComplete`,`activeStartTime`,`activeEndTime`,`status`,`updateTime`,`timeTaskDetails`,`groupID`,`dependencyGroupID`,`expired`,`active`,`serverID`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op once the table exists, so a new column here does not reach
    // installed databases unless a migration adds it. The PRIMARY KEY pair is the constraint that
    // the IGNORE and REPLACE conflict actions respond to.
    return "CREATE TABLE IF NOT EXISTS `Task`(`Timestamp` INTEGER, `Date` TEXT, `taskID` INTEGER, `maxOccurrence` INTEGER, `actualOccurrence` INTEGER, `completed` INTEGER, `alertTime` INTEGER, `alertMsg` TEXT, `showAlert` INTEGER, `showAlertState` INTEGER, `dependencyScheduledTask` INTEGER, `showOnDependencyComplete` INTEGER, `activeStartTime` INTEGER, `activeEndTime` INTEGER, `status` TEXT, `updateTime` INTEGER, `timeTaskDetails` TEXT, `groupID` INTEGER, `dependencyGroupID` INTEGER, `expired` INTEGER, `active` INTEGER, `serverID` INTEGER, `isUploaded` INTEGER, PRIMARY KEY(`Timestamp`, `taskID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Placeholders are filled by bindToDeleteStatement.
    return "DELETE FROM `Task` WHERE `Timestamp`=? AND `taskID`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, ready to be placed into SQL.
    return "`Task`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty-five placeholders: the 23 SET values, then Timestamp and taskID for the WHERE, bound
    // in that order by bindToUpdateStatement.
    return "UPDATE OR REPLACE `Task` SET `Timestamp`=?,`Date`=?,`taskID`=?,`maxOccurrence`=?,`actualOccurrence`=?,`completed`=?,`alertTime`=?,`alertMsg`=?,`showAlert`=?,`showAlertState`=?,`dependencyScheduledTask`=?,`showOnDependencyComplete`=?,`activeStartTime`=?,`activeEndTime`=?,`status`=?,`updateTime`=?,`timeTaskDetails`=?,`groupID`=?,`dependencyGroupID`=?,`expired`=?,`active`=?,`serverID`=?,`isUploaded`=? WHERE `Timestamp`=? AND `taskID`=?";
  }
}
