/*
 * Tells DBFlow how to store Diary entries, using the entry's timestamp as the key instead of a
 * database-assigned id. Timestamp and Date go through converters held by the adapter, to a number
 * and to text, both when binding and when loading. The same converted timestamp identifies the row
 * for update, delete and exists. Because there is no auto-increment column, no key is written back
 * after an insert and the caller supplies the key.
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
 * Maps Diary to the `Diary` table, keyed on Timestamp. ALL_COLUMN_PROPERTIES, the SQL strings and
 * the bind methods list the columns in the same order, because values are bound by position.
 */
public final class Diary_Table extends ModelAdapter<Diary> {

  /**
   * The column names here are capitalised, Timestamp and Date, while the model fields are
   * lowercase; each bind and load method maps between them by hand, so a rename has to touch both.
   */
  public static final TypeConvertedProperty<Long, DateTime> Timestamp = new TypeConvertedProperty<Long, DateTime>(Diary.class, "Timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Diary_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<String, LocalDate> Date = new TypeConvertedProperty<String, LocalDate>(Diary.class, "Date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Diary_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<Long> taskID = new Property<Long>(Diary.class, "taskID");

  public static final Property<String> text = new Property<String>(Diary.class, "text");

  public static final Property<String> issue = new Property<String>(Diary.class, "issue");

  public static final Property<String> startTime = new Property<String>(Diary.class, "startTime");

  public static final Property<String> endTime = new Property<String>(Diary.class, "endTime");

  public static final Property<String> answerOne = new Property<String>(Diary.class, "answerOne");

  public static final Property<String> answerTwo = new Property<String>(Diary.class, "answerTwo");

  /**
   * Timestamp is both the first column and the key, so it appears in the insert list and in the
   * update's SET list as well as its WHERE.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Timestamp,Date,taskID,text,issue,startTime,endTime,answerOne,answerTwo};

  /**
   * Also reached by the static Timestamp property through its getter, so both the bind methods and
   * queries built on the property convert with this instance.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public Diary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Diary> getModelClass() {
    return Diary.class;
  }

  @Override
  public final Diary newInstance() {
    return new Diary();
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
  public final void bindToInsertValues(ContentValues values, Diary model) {
    values.put("`Timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`Date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`taskID`", model.taskID);
    values.put("`text`", model.text);
    values.put("`issue`", model.issue);
    values.put("`startTime`", model.startTime);
    values.put("`endTime`", model.endTime);
    values.put("`answerOne`", model.answerOne);
    values.put("`answerTwo`", model.answerTwo);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Diary model, int start) {
    // The key is bound like any other column here; with start 0 it is placeholder 1.
    statement.bindNumberOrNull(start + 1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindStringOrNull(start + 2, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindLong(start + 3, model.taskID);
    statement.bindStringOrNull(start + 4, model.text);
    statement.bindStringOrNull(start + 5, model.issue);
    statement.bindStringOrNull(start + 6, model.startTime);
    statement.bindStringOrNull(start + 7, model.endTime);
    statement.bindStringOrNull(start + 8, model.answerOne);
    statement.bindStringOrNull(start + 9, model.answerTwo);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Diary model) {
    // Parameters 1 to 9 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // Binds the same converted timestamp as the SET, so the row is rewritten with its key
    // unchanged; if the model's timestamp was changed after loading, the WHERE looks for the new
    // value and not the old row.
    statement.bindNumberOrNull(10, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Diary model) {
    // A null timestamp binds NULL, and `Timestamp`=NULL matches no row in SQL.
    statement.bindNumberOrNull(1, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Diary model) {
    // A missing or NULL column reads as null, 0 or false.
    int index_Timestamp = cursor.getColumnIndex("Timestamp");
    if (index_Timestamp != -1 && !cursor.isNull(index_Timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_Timestamp));
    } else {
      // null still goes to the converter, so the field is overwritten with whatever the converter
      // returns for null.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    // Looked up by the capitalised column name, not the field name.
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("Date"));
    model.taskID = cursor.getLongOrDefault("taskID");
    model.text = cursor.getStringOrDefault("text");
    model.issue = cursor.getStringOrDefault("issue");
    model.startTime = cursor.getStringOrDefault("startTime");
    model.endTime = cursor.getStringOrDefault("endTime");
    model.answerOne = cursor.getStringOrDefault("answerOne");
    model.answerTwo = cursor.getStringOrDefault("answerTwo");
  }

  @Override
  public final boolean exists(Diary model, DatabaseWrapper wrapper) {
    // Unlike the auto-increment tables there is no check for 0 first, because any timestamp value
    // can be a key, so the count query always runs.
    return SQLite.selectCountOf()
    .from(Diary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Diary model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty gives the column in its stored Long form, so it is compared with the
    // converted timestamp and not with a DateTime.
    clause.and(Timestamp.invertProperty().eq(model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Diary`(`Timestamp`,`Date`,`taskID`,`text`,`issue`,`startTime`,`endTime`,`answerOne`,`answerTwo`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The key is a table-level PRIMARY KEY on Timestamp with no AUTOINCREMENT, which is why this
    // adapter has no updateAutoIncrement.
    return "CREATE TABLE IF NOT EXISTS `Diary`(`Timestamp` INTEGER, `Date` TEXT, `taskID` INTEGER, `text` TEXT, `issue` TEXT, `startTime` TEXT, `endTime` TEXT, `answerOne` TEXT, `answerTwo` TEXT, PRIMARY KEY(`Timestamp`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Diary` WHERE `Timestamp`=?";
  }

  @Override
  public final String getTableName() {
    return "`Diary`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Timestamp appears in both SET and WHERE; bindToUpdateStatement fills placeholders 1 and 10
    // with the same value.
    return "UPDATE OR REPLACE `Diary` SET `Timestamp`=?,`Date`=?,`taskID`=?,`text`=?,`issue`=?,`startTime`=?,`endTime`=?,`answerOne`=?,`answerTwo`=? WHERE `Timestamp`=?";
  }
}
