/*
 * Tells DBFlow how to store CryDiaryLog entries. The static properties name the columns for
 * queries, and the bind methods copy fields into the insert, update and delete statements.
 * loadFromCursor builds a model back from a row. The two Joda fields go through converters held by
 * the adapter, date to text and submittedAt to a number, on the way in and on the way back out.
 * Inserts leave mID to SQLite, and updateAutoIncrement copies the assigned value into the model.
 * After that, update, delete and exists find the row by mID.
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
 * Maps CryDiaryLog to the `CryDiaryLog` table, keyed on the auto-increment mID.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class CryDiaryLog_Table extends ModelAdapter<CryDiaryLog> {

  public static final Property<Long> mID = new Property<Long>(CryDiaryLog.class, "mID");

  public static final Property<Long> autoID = new Property<Long>(CryDiaryLog.class, "autoID");

  public static final Property<Long> taskID = new Property<Long>(CryDiaryLog.class, "taskID");

  /**
   * The properties are static but the converters are instance fields, so the getter looks up the
   * adapter FlowManager holds for the model class and takes its converter; the cast assumes that
   * adapter is this class.
   */
  public static final TypeConvertedProperty<String, LocalDate> date = new TypeConvertedProperty<String, LocalDate>(CryDiaryLog.class, "date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CryDiaryLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<Integer> day = new Property<Integer>(CryDiaryLog.class, "day");

  public static final Property<String> startTime = new Property<String>(CryDiaryLog.class, "startTime");

  public static final Property<String> endTime = new Property<String>(CryDiaryLog.class, "endTime");

  public static final Property<String> state = new Property<String>(CryDiaryLog.class, "state");

  public static final Property<String> timeDuration = new Property<String>(CryDiaryLog.class, "timeDuration");

  public static final Property<String> initials = new Property<String>(CryDiaryLog.class, "initials");

  /**
   * Same lookup as date, returning the DateTime converter; the Long type parameter is the stored
   * form, matching the INTEGER column.
   */
  public static final TypeConvertedProperty<Long, DateTime> submittedAt = new TypeConvertedProperty<Long, DateTime>(CryDiaryLog.class, "submittedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CryDiaryLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * All eleven columns in table order, mID included; the insert and update statements use only the
   * ten after mID.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mID,autoID,taskID,date,day,startTime,endTime,state,timeDuration,initials,submittedAt};

  /**
   * One converter of each kind per adapter, shared by every bind and load call and reached by the
   * static properties through their getters.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public CryDiaryLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CryDiaryLog> getModelClass() {
    return CryDiaryLog.class;
  }

  @Override
  public final CryDiaryLog newInstance() {
    return new CryDiaryLog();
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
  public final void updateAutoIncrement(CryDiaryLog model, Number id) {
    // Receives the rowid SQLite assigned; since the insert binds no mID, this is the only place a
    // stored model gets its key.
    model.mID = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CryDiaryLog model) {
    // mID is left out so SQLite assigns it; autoID is written as given, with no check that it is
    // unique.
    values.put("`autoID`", model.autoID);
    values.put("`taskID`", model.taskID);
    // Checked for null before conversion, so a missing date is stored as SQL NULL and the
    // converter never receives null on the way in.
    values.put("`date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    // day is an int, so it is always written, as 0 when it was never set.
    values.put("`day`", model.day);
    values.put("`startTime`", model.startTime);
    values.put("`endTime`", model.endTime);
    values.put("`state`", model.state);
    values.put("`timeDuration`", model.timeDuration);
    values.put("`initials`", model.initials);
    values.put("`submittedAt`", model.submittedAt != null ? typeConverterDateTimeConverter.getDBValue(model.submittedAt) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CryDiaryLog model, int start) {
    statement.bindLong(start + 1, model.autoID);
    statement.bindLong(start + 2, model.taskID);
    // The same null guard as bindToInsertValues; the LocalDate becomes a String bound to the TEXT
    // column.
    statement.bindStringOrNull(start + 3, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    // bindLong widens the int; loadFromCursor reads it back with getIntOrDefault.
    statement.bindLong(start + 4, model.day);
    statement.bindStringOrNull(start + 5, model.startTime);
    statement.bindStringOrNull(start + 6, model.endTime);
    statement.bindStringOrNull(start + 7, model.state);
    statement.bindStringOrNull(start + 8, model.timeDuration);
    statement.bindStringOrNull(start + 9, model.initials);
    // bindNumberOrNull takes the converter's Long, or binds NULL when submittedAt is null.
    statement.bindNumberOrNull(start + 10, model.submittedAt != null ? typeConverterDateTimeConverter.getDBValue(model.submittedAt) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CryDiaryLog model) {
    // Parameters 1 to 10 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // For an entry stored with mID 7 this binds 7, so only that row is rewritten.
    statement.bindLong(11, model.mID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CryDiaryLog model) {
    statement.bindLong(1, model.mID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CryDiaryLog model) {
    // A missing or NULL column reads as null, 0 or false.
    model.mID = cursor.getLongOrDefault("mID");
    model.autoID = cursor.getLongOrDefault("autoID");
    model.taskID = cursor.getLongOrDefault("taskID");
    // A missing or NULL date column gives null from getStringOrDefault, and that null is still
    // passed to the converter, so the converter sets the field.
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("date"));
    model.day = cursor.getIntOrDefault("day");
    model.startTime = cursor.getStringOrDefault("startTime");
    model.endTime = cursor.getStringOrDefault("endTime");
    model.state = cursor.getStringOrDefault("state");
    model.timeDuration = cursor.getStringOrDefault("timeDuration");
    model.initials = cursor.getStringOrDefault("initials");
    // Read by index because the stored value is a long; -1 means the cursor lacks the column.
    int index_submittedAt = cursor.getColumnIndex("submittedAt");
    if (index_submittedAt != -1 && !cursor.isNull(index_submittedAt)) {
      model.submittedAt = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_submittedAt));
    } else {
      // null still goes to the converter instead of leaving the field alone, so any value the
      // model held before loading is replaced.
      model.submittedAt = typeConverterDateTimeConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(CryDiaryLog model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.mID > 0 && SQLite.selectCountOf()
    .from(CryDiaryLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CryDiaryLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Entries are identified only by mID, so two rows with the same autoID are both kept.
    clause.and(mID.eq(model.mID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders for the ten columns after mID, filled in order by bindToInsertStatement
    // with start 0.
    return "INSERT OR IGNORE INTO `CryDiaryLog`(`autoID`,`taskID`,`date`,`day`,`startTime`,`endTime`,`state`,`timeDuration`,`initials`,`submittedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only mID carries a constraint; autoID and taskID are plain INTEGER columns, so an insert
    // cannot collide on them.
    return "CREATE TABLE IF NOT EXISTS `CryDiaryLog`(`mID` INTEGER PRIMARY KEY AUTOINCREMENT, `autoID` INTEGER, `taskID` INTEGER, `date` TEXT, `day` INTEGER, `startTime` TEXT, `endTime` TEXT, `state` TEXT, `timeDuration` TEXT, `initials` TEXT, `submittedAt` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CryDiaryLog` WHERE `mID`=?";
  }

  @Override
  public final String getTableName() {
    return "`CryDiaryLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Every column but mID is rewritten from the model, so a null field clears the stored value.
    return "UPDATE OR REPLACE `CryDiaryLog` SET `autoID`=?,`taskID`=?,`date`=?,`day`=?,`startTime`=?,`endTime`=?,`state`=?,`timeDuration`=?,`initials`=?,`submittedAt`=? WHERE `mID`=?";
  }
}
