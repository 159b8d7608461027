/*
 * Adapts Allergies objects to and from the `Allergies` SQLite table for DBFlow. The static
 * properties name the six columns in the same order that every bind method and SQL string uses. A
 * single DateTimeConverter instance turns the model's DateTime into a Long for binding, lookups
 * and deletes, and turns it back when reading a cursor. Rows are keyed by the converted Timestamp
 * alone: inserts on an existing key are ignored, while updates replace.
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

import org.joda.time.DateTime;

public final class Allergies_Table extends ModelAdapter<Allergies> {
  /**
   * Resolves the converter at use time through the adapter FlowManager holds for the table, so
   * queries built on this property use the same converter instance as the binds below.
   */
  public static final TypeConvertedProperty<Long, DateTime> Timestamp = new TypeConvertedProperty<Long, DateTime>((Class<?>)Allergies.class, "Timestamp",
    true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> table) {
        return ((Allergies_Table)FlowManager.getInstanceAdapter(table)).typeConverterDateTimeConverter;
      }
    });

  /**
   * Column that carries the model's medicineName.
   */
  public static final Property<String> DiagnosisName = new Property<String>(Allergies.class, "DiagnosisName");

  public static final Property<String> startDate = new Property<String>(Allergies.class, "startDate");

  public static final Property<Boolean> diagnosisResolved = new Property<Boolean>(Allergies.class, "diagnosisResolved");

  public static final Property<String> comment = new Property<String>(Allergies.class, "comment");

  public static final Property<Long> taskID = new Property<Long>(Allergies.class, "taskID");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Timestamp,DiagnosisName,startDate,diagnosisResolved,comment,taskID};

  /**
   * Converts model DateTime values to the Long bound for the key column and back; every method
   * here that touches Timestamp goes through it.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public Allergies_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Allergies> getModelClass() {
    return Allergies.class;
  }

  @Override
  public final Allergies newInstance() {
    return new Allergies();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // An update that would collide with another row's key replaces that row.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Together with the insert statement's OR IGNORE, inserting a second entry whose timestamp is
    // already stored keeps the first row and silently drops the new one.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass a column name with or without backticks; any name not listed
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Timestamp`":
        return Timestamp;

      case "`DiagnosisName`":
        return DiagnosisName;

      case "`startDate`":
        return startDate;

      case "`diagnosisResolved`":
        return diagnosisResolved;

      case "`comment`":
        return comment;

      case "`taskID`":
        return taskID;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Allergies model) {
    Long refTimestamp = null;
    // A missing timestamp is written as NULL without calling the converter.
    refTimestamp = model.getTimestamp() != null ? typeConverterDateTimeConverter.getDBValue(model.getTimestamp()) : null;
    contentValues.put("`Timestamp`",refTimestamp );
    contentValues.put("`DiagnosisName`", model.getMedicineName());
    contentValues.put("`startDate`", model.getStartDate());
    // diagnosisResolved is stored as 1 or 0 and read back with getBoolean.
    contentValues.put("`diagnosisResolved`", model.isDiagnosisResolved() ? 1 : 0);
    contentValues.put("`comment`", model.getComment());
    contentValues.put("`taskID`", model.getTaskID());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Allergies model,
      int start) {
    Long refTimestamp = null;
    refTimestamp = model.getTimestamp() != null ? typeConverterDateTimeConverter.getDBValue(model.getTimestamp()) : null;
    // Positions are offset by start so these six values can fill a slice of a larger statement;
    // they follow the column order of getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, refTimestamp);
    statement.bindStringOrNull(2 + start, model.getMedicineName());
    statement.bindStringOrNull(3 + start, model.getStartDate());
    statement.bindLong(4 + start, model.isDiagnosisResolved() ? 1 : 0);
    statement.bindStringOrNull(5 + start, model.getComment());
    statement.bindLong(6 + start, model.getTaskID());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Allergies model) {
    Long refTimestamp = null;
    refTimestamp = model.getTimestamp() != null ? typeConverterDateTimeConverter.getDBValue(model.getTimestamp()) : null;
    statement.bindNumberOrNull(1, refTimestamp);
    statement.bindStringOrNull(2, model.getMedicineName());
    statement.bindStringOrNull(3, model.getStartDate());
    statement.bindLong(4, model.isDiagnosisResolved() ? 1 : 0);
    statement.bindStringOrNull(5, model.getComment());
    statement.bindLong(6, model.getTaskID());
    // The seventh parameter is the WHERE key and gets the same value as the SET key, so an update
    // rewrites the row under the same timestamp and cannot move it to a new key.
    statement.bindNumberOrNull(7, refTimestamp);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Allergies model) {
    Long refTimestamp = null;
    refTimestamp = model.getTimestamp() != null ? typeConverterDateTimeConverter.getDBValue(model.getTimestamp()) : null;
    statement.bindNumberOrNull(1, refTimestamp);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Allergies model) {
    Long refTimestamp = null;
    // Each column is looked up by name, so a cursor from a partial projection still loads; absent
    // or NULL columns reset the field to null, false or 0 so a reused model keeps no earlier
    // values.
    int index_Timestamp = cursor.getColumnIndex("Timestamp");
    if (index_Timestamp != -1 && !cursor.isNull(index_Timestamp)) {
      refTimestamp = cursor.getLong(index_Timestamp);
    }

    // The converter is called even when the column was absent or NULL, in which case it receives
    // null.
    model.setTimestamp(typeConverterDateTimeConverter.getModelValue(refTimestamp));
    int index_DiagnosisName = cursor.getColumnIndex("DiagnosisName");
    if (index_DiagnosisName != -1 && !cursor.isNull(index_DiagnosisName)) {
      model.setMedicineName(cursor.getString(index_DiagnosisName));
    } else {
      model.setMedicineName(null);
    }
    int index_startDate = cursor.getColumnIndex("startDate");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      model.setStartDate(cursor.getString(index_startDate));
    } else {
      model.setStartDate(null);
    }
    int index_diagnosisResolved = cursor.getColumnIndex("diagnosisResolved");
    if (index_diagnosisResolved != -1 && !cursor.isNull(index_diagnosisResolved)) {
      model.setDiagnosisResolved(cursor.getBoolean(index_diagnosisResolved));
    } else {
      model.setDiagnosisResolved(false);
    }
    int index_comment = cursor.getColumnIndex("comment");
    if (index_comment != -1 && !cursor.isNull(index_comment)) {
      model.setComment(cursor.getString(index_comment));
    } else {
      model.setComment(null);
    }
    int index_taskID = cursor.getColumnIndex("taskID");
    if (index_taskID != -1 && !cursor.isNull(index_taskID)) {
      model.setTaskID(cursor.getLong(index_taskID));
    } else {
      model.setTaskID(0);
    }
  }

  @Override
  public final boolean exists(Allergies model, DatabaseWrapper wrapper) {
    // True when at least one row has the model's converted timestamp.
    return SQLite.selectCountOf()
    .from(Allergies.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Allergies model) {
    OperatorGroup clause = OperatorGroup.clause();
    Long refTimestamp = null;
    refTimestamp = model.getTimestamp() != null ? typeConverterDateTimeConverter.getDBValue(model.getTimestamp()) : null;
    // invertProperty switches to the stored Long type, so the equality is built against the
    // converted key rather than the DateTime.
    clause.and(Timestamp.invertProperty().eq(refTimestamp));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Allergies`(`Timestamp`,`DiagnosisName`,`startDate`,`diagnosisResolved`,`comment`,`taskID`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Timestamp is the only key, so two entries that share one timestamp cannot both be stored.
    return "CREATE TABLE IF NOT EXISTS `Allergies`(`Timestamp` TEXT, `DiagnosisName` TEXT, `startDate` TEXT, `diagnosisResolved` INTEGER, `comment` TEXT, `taskID` INTEGER, PRIMARY KEY(`Timestamp`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with the converted timestamp.
    return "DELETE FROM `Allergies` WHERE `Timestamp`=?";
  }

  @Override
  public final String getTableName() {
    return "`Allergies`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Bound by bindToUpdateStatement: parameters one to six set the columns, and the seventh
    // selects the row by its current key.
    return "UPDATE OR REPLACE `Allergies` SET `Timestamp`=?,`DiagnosisName`=?,`startDate`=?,`diagnosisResolved`=?,`comment`=?,`taskID`=? WHERE `Timestamp`=?";
  }
}
