/*
 * Converts FormulaConsumptionModel objects to and from rows and supplies the SQL that DBFlow runs
 * for them. Inserts bind the eleven non-key columns in order, from autoId, timestamp, taskID and
 * date through to day, and updateAutoIncrement then copies the generated row id into mID. Updates,
 * deletes and exists all find the row by mID. Two columns go through converters held by this
 * adapter: DateTimeConverter turns timestamp into an INTEGER, and LocalDateConverter turns date
 * into TEXT. The query properties reach those same converter instances through FlowManager.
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
 * Maps FormulaConsumptionModel to the `FormulaConsumptionModel` table, keyed on the auto-increment
 * mID. ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same
 * order, because values are bound by position.
 */
public final class FormulaConsumptionModel_Table extends ModelAdapter<FormulaConsumptionModel> {

  /**
   * Column handles for typed queries; getPrimaryConditionClause uses mID.
   */
  public static final Property<Long> mID = new Property<Long>(FormulaConsumptionModel.class, "mID");

  public static final Property<Long> autoId = new Property<Long>(FormulaConsumptionModel.class, "autoId");

  /**
   * The getter fetches the adapter FlowManager holds for the model class and returns its
   * DateTimeConverter, so query values on this column are converted the same way as bound ones.
   */
  public static final TypeConvertedProperty<Long, DateTime> timestamp = new TypeConvertedProperty<Long, DateTime>(FormulaConsumptionModel.class, "timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FormulaConsumptionModel_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<Long> taskID = new Property<Long>(FormulaConsumptionModel.class, "taskID");

  /**
   * Same lookup as timestamp but returning the LocalDateConverter; the stored type is String,
   * matching the TEXT date column.
   */
  public static final TypeConvertedProperty<String, LocalDate> date = new TypeConvertedProperty<String, LocalDate>(FormulaConsumptionModel.class, "date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FormulaConsumptionModel_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<String> formulaName = new Property<String>(FormulaConsumptionModel.class, "formulaName");

  public static final Property<String> providedQuantity = new Property<String>(FormulaConsumptionModel.class, "providedQuantity");

  public static final Property<String> leftQuantity = new Property<String>(FormulaConsumptionModel.class, "leftQuantity");

  public static final Property<String> startTime = new Property<String>(FormulaConsumptionModel.class, "startTime");

  public static final Property<String> endTime = new Property<String>(FormulaConsumptionModel.class, "endTime");

  public static final Property<String> initials = new Property<String>(FormulaConsumptionModel.class, "initials");

  public static final Property<Integer> day = new Property<Integer>(FormulaConsumptionModel.class, "day");

  /**
   * Twelve properties in table order with mID first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mID,autoId,timestamp,taskID,date,formulaName,providedQuantity,leftQuantity,startTime,endTime,initials,day};

  /**
   * One converter per adapter instance, shared by the bind methods, loadFromCursor and the
   * timestamp property.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  /**
   * Used the same way for the date column.
   */
  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public FormulaConsumptionModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FormulaConsumptionModel> getModelClass() {
    return FormulaConsumptionModel.class;
  }

  @Override
  public final FormulaConsumptionModel newInstance() {
    // Creates an empty model for loadFromCursor to fill.
    return new FormulaConsumptionModel();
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
  public final void updateAutoIncrement(FormulaConsumptionModel model, Number id) {
    // Receives the rowid SQLite generated on insert; without it the model keeps mID 0 and exists
    // reports false.
    model.mID = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FormulaConsumptionModel model) {
    // mID is omitted so SQLite assigns it; the keys carry the backticks of the column names.
    values.put("`autoId`", model.autoId);
    // A null timestamp or date is written as NULL without reaching the converters.
    values.put("`timestamp`", model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    values.put("`taskID`", model.taskID);
    values.put("`date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`formulaName`", model.formulaName);
    // Quantity and time strings go in unchanged; a null is stored as NULL.
    values.put("`providedQuantity`", model.providedQuantity);
    values.put("`leftQuantity`", model.leftQuantity);
    values.put("`startTime`", model.startTime);
    values.put("`endTime`", model.endTime);
    values.put("`initials`", model.initials);
    values.put("`day`", model.day);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FormulaConsumptionModel model, int start) {
    // Positions start+1 to start+11 follow the placeholder order of getCompiledStatementQuery;
    // with start 0, autoId goes to 1, date to 4 and day to 11.
    statement.bindLong(start + 1, model.autoId);
    statement.bindNumberOrNull(start + 2, model.timestamp != null ? typeConverterDateTimeConverter.getDBValue(model.timestamp) : null);
    statement.bindLong(start + 3, model.taskID);
    // The date converter yields a String, so this uses bindStringOrNull while timestamp uses
    // bindNumberOrNull.
    statement.bindStringOrNull(start + 4, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindStringOrNull(start + 5, model.formulaName);
    statement.bindStringOrNull(start + 6, model.providedQuantity);
    statement.bindStringOrNull(start + 7, model.leftQuantity);
    statement.bindStringOrNull(start + 8, model.startTime);
    statement.bindStringOrNull(start + 9, model.endTime);
    statement.bindStringOrNull(start + 10, model.initials);
    // day is an int but is bound as a long, matching the INTEGER column.
    statement.bindLong(start + 11, model.day);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FormulaConsumptionModel model) {
    // Parameters 1 to 11 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // Fixed at 12 because the update always binds the SET list from offset 0.
    statement.bindLong(12, model.mID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FormulaConsumptionModel model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.mID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FormulaConsumptionModel model) {
    // A missing or NULL column reads as null, 0 or false.
    model.mID = cursor.getLongOrDefault("mID");
    model.autoId = cursor.getLongOrDefault("autoId");
    // timestamp is read by index so its Long can be passed through the converter.
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_timestamp));
    } else {
      // The converter decides what a missing or NULL timestamp becomes.
      model.timestamp = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.taskID = cursor.getLongOrDefault("taskID");
    // Unlike timestamp, date reads its String with a default helper and always calls the
    // converter, passing null when the column is missing or NULL.
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("date"));
    model.formulaName = cursor.getStringOrDefault("formulaName");
    model.providedQuantity = cursor.getStringOrDefault("providedQuantity");
    model.leftQuantity = cursor.getStringOrDefault("leftQuantity");
    model.startTime = cursor.getStringOrDefault("startTime");
    model.endTime = cursor.getStringOrDefault("endTime");
    model.initials = cursor.getStringOrDefault("initials");
    model.day = cursor.getIntOrDefault("day");
  }

  @Override
  public final boolean exists(FormulaConsumptionModel model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.mID > 0 && SQLite.selectCountOf()
    .from(FormulaConsumptionModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FormulaConsumptionModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For mID 12 this gives the condition `mID`=12, which exists uses.
    clause.and(mID.eq(model.mID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE matches getInsertOnConflictAction; bindToInsertStatement fills the eleven
    // placeholders.
    return "INSERT OR IGNORE INTO `FormulaConsumptionModel`(`autoId`,`timestamp`,`taskID`,`date`,`formulaName`,`providedQuantity`,`leftQuantity`,`startTime`,`endTime`,`initials`,`day`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // timestamp is INTEGER and date is TEXT to match what the converters produce; IF NOT EXISTS
    // lets the statement run again on an existing database.
    return "CREATE TABLE IF NOT EXISTS `FormulaConsumptionModel`(`mID` INTEGER PRIMARY KEY AUTOINCREMENT, `autoId` INTEGER, `timestamp` INTEGER, `taskID` INTEGER, `date` TEXT, `formulaName` TEXT, `providedQuantity` TEXT, `leftQuantity` TEXT, `startTime` TEXT, `endTime` TEXT, `initials` TEXT, `day` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FormulaConsumptionModel` WHERE `mID`=?";
  }

  @Override
  public final String getTableName() {
    // The backticks let the name be used directly in generated SQL.
    return "`FormulaConsumptionModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET order must match bindToInsertStatement, and the WHERE placeholder is parameter 12.
    return "UPDATE OR REPLACE `FormulaConsumptionModel` SET `autoId`=?,`timestamp`=?,`taskID`=?,`date`=?,`formulaName`=?,`providedQuantity`=?,`leftQuantity`=?,`startTime`=?,`endTime`=?,`initials`=?,`day`=? WHERE `mID`=?";
  }
}
