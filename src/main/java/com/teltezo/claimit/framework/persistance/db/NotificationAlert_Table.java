/*
 * Converts NotificationAlert objects to and from rows of the NotificationAlert SQLite table for
 * DBFlow. Static Property objects name the twelve columns for typed queries, the bind methods copy
 * model fields into positional statement parameters, and loadFromCursor copies a row back. The
 * four DateTime fields, timestamp, startTime, endTime and alertTime, pass through one shared
 * DateTimeConverter to INTEGER columns, and taskDate passes through a LocalDateConverter to TEXT.
 * The id is never bound on insert: SQLite assigns it, updateAutoIncrement copies it into the
 * model, and exists, update and delete then find the row by it.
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
 * Maps NotificationAlert to the `NotificationAlert` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class NotificationAlert_Table extends ModelAdapter<NotificationAlert> {

  public static final Property<Long> id = new Property<Long>(NotificationAlert.class, "id");

  /**
   * Looks up the converter on the adapter that FlowManager has registered for the model class, so
   * static queries and row binding use the same instance; the cast assumes that adapter is a
   * NotificationAlert_Table.
   */
  public static final TypeConvertedProperty<Long, DateTime> timestamp = new TypeConvertedProperty<Long, DateTime>(NotificationAlert.class, "timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NotificationAlert_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Uses the same lookup as timestamp but fetches the LocalDateConverter, because taskDate is
   * stored as text.
   */
  public static final TypeConvertedProperty<String, LocalDate> taskDate = new TypeConvertedProperty<String, LocalDate>(NotificationAlert.class, "taskDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NotificationAlert_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<Long> taskID = new Property<Long>(NotificationAlert.class, "taskID");

  public static final Property<String> alertMessage = new Property<String>(NotificationAlert.class, "alertMessage");

  /**
   * startTime, endTime and alertTime each repeat the timestamp lookup and share that single
   * DateTimeConverter.
   */
  public static final TypeConvertedProperty<Long, DateTime> startTime = new TypeConvertedProperty<Long, DateTime>(NotificationAlert.class, "startTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NotificationAlert_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<Long, DateTime> endTime = new TypeConvertedProperty<Long, DateTime>(NotificationAlert.class, "endTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NotificationAlert_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<Long, DateTime> alertTime = new TypeConvertedProperty<Long, DateTime>(NotificationAlert.class, "alertTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NotificationAlert_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<String> scope = new Property<String>(NotificationAlert.class, "scope");

  public static final Property<String> notificationType = new Property<String>(NotificationAlert.class, "notificationType");

  public static final Property<String> timeRelativeTo = new Property<String>(NotificationAlert.class, "timeRelativeTo");

  /**
   * The column holds 1 or 0, as written by the bind methods.
   */
  public static final Property<Boolean> showAlertState = new Property<Boolean>(NotificationAlert.class, "showAlertState");

  /**
   * Lists the twelve columns with id first; the insert SQL and the bind methods use the same order
   * without id, and a new column must be added to all of them and to loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,timestamp,taskDate,taskID,alertMessage,startTime,endTime,alertTime,scope,notificationType,timeRelativeTo,showAlertState};

  /**
   * One instance serves all four DateTime columns, and the static properties reach it through
   * FlowManager.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public NotificationAlert_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NotificationAlert> getModelClass() {
    return NotificationAlert.class;
  }

  @Override
  public final NotificationAlert newInstance() {
    return new NotificationAlert();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE only acts on a uniqueness conflict, and the one unique column, id, is not in the SET
    // list.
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
  public final void updateAutoIncrement(NotificationAlert model, Number id) {
    // Until this runs the model has id 0, and exists returns false without querying.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NotificationAlert model) {
    // A null DateTime or LocalDate field is stored as NULL and never reaches a converter.
    values.put("`timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`taskDate`", model.taskDate != null ? typeConverterLocalDateConverter.getDBValue(model.taskDate) : null);
    values.put("`taskID`", model.taskID);
    values.put("`alertMessage`", model.alertMessage);
    values.put("`startTime`", model.startTime != null ? typeConverterDateTimeConverter.getDBValue(model.startTime) : null);
    values.put("`endTime`", model.endTime != null ? typeConverterDateTimeConverter.getDBValue(model.endTime) : null);
    values.put("`alertTime`", model.alertTime != null ? typeConverterDateTimeConverter.getDBValue(model.alertTime) : null);
    values.put("`scope`", model.scope);
    values.put("`notificationType`", model.notificationType);
    values.put("`timeRelativeTo`", model.timeRelativeTo);
    // Written as 1 or 0, because SQLite has no boolean type.
    values.put("`showAlertState`", model.showAlertState ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NotificationAlert model, int start) {
    // Positions start+1 to start+11 follow the column list of getCompiledStatementQuery, and
    // bindToUpdateStatement passes start 0.
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.taskDate != null ? typeConverterLocalDateConverter.getDBValue(model.taskDate) : null);
    statement.bindLong(start + 3, model.taskID);
    statement.bindStringOrNull(start + 4, model.alertMessage);
    // The time columns use bindNumberOrNull because the converted value is a Long, and the
    // conditional yields null when the field is null.
    statement.bindNumberOrNull(start + 5, model.startTime != null ? typeConverterDateTimeConverter.getDBValue(model.startTime) : null);
    statement.bindNumberOrNull(start + 6, model.endTime != null ? typeConverterDateTimeConverter.getDBValue(model.endTime) : null);
    statement.bindNumberOrNull(start + 7, model.alertTime != null ? typeConverterDateTimeConverter.getDBValue(model.alertTime) : null);
    statement.bindStringOrNull(start + 8, model.scope);
    statement.bindStringOrNull(start + 9, model.notificationType);
    statement.bindStringOrNull(start + 10, model.timeRelativeTo);
    statement.bindLong(start + 11, model.showAlertState ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NotificationAlert model) {
    // Parameters 1 to 11 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // This index must be 12, one past the eleven SET parameters, so a new column shifts it.
    statement.bindLong(12, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NotificationAlert model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NotificationAlert model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    // Each DateTime column is read by index: -1 means the query did not select it, and the NULL
    // check keeps getLong from turning a NULL into 0 before conversion.
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_timestamp));
    } else {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    // taskDate is read as text and passed to the converter even when it is null.
    model.taskDate = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("taskDate"));
    model.taskID = cursor.getLongOrDefault("taskID");
    model.alertMessage = cursor.getStringOrDefault("alertMessage");
    // Uses the same index and NULL handling as timestamp, and endTime and alertTime follow the
    // same pattern.
    int index_startTime = cursor.getColumnIndex("startTime");
    if (index_startTime != -1 && !cursor.isNull(index_startTime)) {
      model.startTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_startTime));
    } else {
      model.startTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    int index_endTime = cursor.getColumnIndex("endTime");
    if (index_endTime != -1 && !cursor.isNull(index_endTime)) {
      model.endTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_endTime));
    } else {
      model.endTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    int index_alertTime = cursor.getColumnIndex("alertTime");
    if (index_alertTime != -1 && !cursor.isNull(index_alertTime)) {
      model.alertTime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_alertTime));
    } else {
      model.alertTime = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.scope = cursor.getStringOrDefault("scope");
    model.notificationType = cursor.getStringOrDefault("notificationType");
    model.timeRelativeTo = cursor.getStringOrDefault("timeRelativeTo");
    // Reads the stored 1 or 0 back as true or false.
    model.showAlertState = cursor.getBooleanOrDefault("showAlertState");
  }

  /**
   * The id check comes first, so an unsaved model costs no database call before the COUNT query on
   * id.
   */
  @Override
  public final boolean exists(NotificationAlert model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(NotificationAlert.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NotificationAlert model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone; exists uses this clause to look up the row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eleven placeholders without id, filled by bindToInsertStatement with start 0.
    return "INSERT OR IGNORE INTO `NotificationAlert`(`timestamp`,`taskDate`,`taskID`,`alertMessage`,`startTime`,`endTime`,`alertTime`,`scope`,`notificationType`,`timeRelativeTo`,`showAlertState`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted alerts, so an old id cannot match
    // a newer row.
    return "CREATE TABLE IF NOT EXISTS `NotificationAlert`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `taskDate` TEXT, `taskID` INTEGER, `alertMessage` TEXT, `startTime` INTEGER, `endTime` INTEGER, `alertTime` INTEGER, `scope` TEXT, `notificationType` TEXT, `timeRelativeTo` TEXT, `showAlertState` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // bindToDeleteStatement binds this single parameter to the id.
    return "DELETE FROM `NotificationAlert` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`NotificationAlert`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // All eleven data columns are written back, so saving a model that was loaded earlier, for
    // example to set showAlertState, also rewrites every other column with the model's values.
    return "UPDATE OR REPLACE `NotificationAlert` SET `timestamp`=?,`taskDate`=?,`taskID`=?,`alertMessage`=?,`startTime`=?,`endTime`=?,`alertTime`=?,`scope`=?,`notificationType`=?,`timeRelativeTo`=?,`showAlertState`=? WHERE `id`=?";
  }
}
