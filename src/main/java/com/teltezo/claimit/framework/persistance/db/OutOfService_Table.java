/*
 * Converts OutOfService objects to and from rows of a five-column SQLite table, and supplies the
 * SQL that creates the table and inserts, updates and deletes rows. Timestamp and Date pass
 * through the DateTimeConverter and LocalDateConverter held by the adapter instance, so Timestamp
 * is stored as a number and Date as text, while the other fields are stored as they are. Inserts
 * bind all five columns, updates bind them again and add the key, and deletes and existence checks
 * use only the key. Reads fill an existing model from a cursor.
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
 * Maps OutOfService to the `OutOfService` table, keyed on Timestamp. ALL_COLUMN_PROPERTIES, the
 * SQL strings and the bind methods list the columns in the same order, because values are bound by
 * position.
 */
public final class OutOfService_Table extends ModelAdapter<OutOfService> {

  /**
   * The converter is fetched from the adapter that FlowManager holds for the model class, so this
   * static property can convert only once that adapter is registered; the cast assumes the class
   * passed in is OutOfService.
   */
  public static final TypeConvertedProperty<Long, DateTime> Timestamp = new TypeConvertedProperty<Long, DateTime>(OutOfService.class, "Timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OutOfService_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<String, LocalDate> Date = new TypeConvertedProperty<String, LocalDate>(OutOfService.class, "Date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OutOfService_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<Long> taskID = new Property<Long>(OutOfService.class, "taskID");

  public static final Property<String> startTime = new Property<String>(OutOfService.class, "startTime");

  public static final Property<String> endTime = new Property<String>(OutOfService.class, "endTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Timestamp,Date,taskID,startTime,endTime};

  /**
   * Shared by the Timestamp and Date properties through the getters above and by every bind and
   * load method, so swapping a converter changes both the stored form and query comparisons.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public OutOfService_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OutOfService> getModelClass() {
    return OutOfService.class;
  }

  @Override
  public final OutOfService newInstance() {
    return new OutOfService();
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
  public final void bindToInsertValues(ContentValues values, OutOfService model) {
    // A null DateTime or LocalDate is put as NULL without calling the converter; taskID is a
    // primitive and is always put, as 0 when never set.
    values.put("`Timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`Date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`taskID`", model.taskID);
    values.put("`startTime`", model.startTime);
    values.put("`endTime`", model.endTime);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OutOfService model, int start) {
    // start lets bindToUpdateStatement reuse these positions with an offset of 0.
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindLong(start + 3, model.taskID);
    statement.bindStringOrNull(start + 4, model.startTime);
    statement.bindStringOrNull(start + 5, model.endTime);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OutOfService model) {
    // Parameters 1 to 5 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // SET and WHERE take the same model.timestamp, so after the timestamp changes in memory the
    // update targets the row holding the new value and leaves the old row as it was; a null
    // timestamp matches no row.
    statement.bindNumberOrNull(6, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OutOfService model) {
    // A null timestamp binds NULL, and `Timestamp`=NULL is never true in SQL, so nothing is
    // deleted.
    statement.bindNumberOrNull(1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OutOfService model) {
    // A missing or NULL column reads as null, 0 or false.
    int index_Timestamp = cursor.getColumnIndex("Timestamp");
    if (index_Timestamp != -1 && !cursor.isNull(index_Timestamp)) {
      // The stored number is handed to the converter to rebuild the DateTime; for an absent or
      // NULL column the converter's result for null is used.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_Timestamp));
    } else {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("Date"));
    model.taskID = cursor.getLongOrDefault("taskID");
    model.startTime = cursor.getStringOrDefault("startTime");
    model.endTime = cursor.getStringOrDefault("endTime");
  }

  @Override
  public final boolean exists(OutOfService model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(OutOfService.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OutOfService model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty switches the property to its stored Long form, so the comparison is made
    // against the converted timestamp rather than a DateTime.
    clause.and(Timestamp.invertProperty().eq(model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five placeholders bound in the order of bindToInsertStatement; OR IGNORE matches
    // getInsertOnConflictAction.
    return "INSERT OR IGNORE INTO `OutOfService`(`Timestamp`,`Date`,`taskID`,`startTime`,`endTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Timestamp is the only key; IF NOT EXISTS lets this run on a database that already has the
    // table.
    return "CREATE TABLE IF NOT EXISTS `OutOfService`(`Timestamp` INTEGER, `Date` TEXT, `taskID` INTEGER, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`Timestamp`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OutOfService` WHERE `Timestamp`=?";
  }

  @Override
  public final String getTableName() {
    return "`OutOfService`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: five for SET, then the key for the WHERE, as bound by
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `OutOfService` SET `Timestamp`=?,`Date`=?,`taskID`=?,`startTime`=?,`endTime`=? WHERE `Timestamp`=?";
  }
}
