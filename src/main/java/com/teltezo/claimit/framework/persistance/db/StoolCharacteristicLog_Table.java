/*
 * Adapts StoolCharacteristicLog rows to SQLite for DBFlow. Static Property objects name the
 * columns for typed queries, the bind methods copy model fields into insert, update and delete
 * statements by parameter position, and loadFromCursor copies a result row back. The key mID is
 * never bound on insert, so SQLite assigns it and updateAutoIncrement writes it back to the model;
 * update and delete then bind it last. The two DateTime columns pass through one DateTimeConverter
 * held by the adapter instance, which the static properties reach through FlowManager.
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
 * Maps StoolCharacteristicLog to the `StoolCharacteristicLog` table, keyed on the auto-increment
 * mID. ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same
 * order, because values are bound by position.
 */
public final class StoolCharacteristicLog_Table extends ModelAdapter<StoolCharacteristicLog> {

  /**
   * Used by getPrimaryConditionClause, and left out of inserts so SQLite picks the value.
   */
  public static final Property<Long> mID = new Property<Long>(StoolCharacteristicLog.class, "mID");

  public static final Property<Long> autoID = new Property<Long>(StoolCharacteristicLog.class, "autoID");

  public static final Property<Long> taskID = new Property<Long>(StoolCharacteristicLog.class, "taskID");

  public static final Property<String> entryBy = new Property<String>(StoolCharacteristicLog.class, "entryBy");

  /**
   * The converter is fetched from the adapter FlowManager holds for the model class, because a
   * static field cannot reach an instance field directly. Conditions on this column then compare
   * the converted long.
   */
  public static final TypeConvertedProperty<Long, DateTime> submittedOn = new TypeConvertedProperty<Long, DateTime>(StoolCharacteristicLog.class, "submittedOn", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((StoolCharacteristicLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Same lookup as submittedOn, so both properties share one converter instance.
   */
  public static final TypeConvertedProperty<Long, DateTime> submittedFor = new TypeConvertedProperty<Long, DateTime>(StoolCharacteristicLog.class, "submittedFor", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((StoolCharacteristicLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<Integer> day = new Property<Integer>(StoolCharacteristicLog.class, "day");

  public static final Property<Boolean> bowelMovement = new Property<Boolean>(StoolCharacteristicLog.class, "bowelMovement");

  public static final Property<Boolean> imageAttached = new Property<Boolean>(StoolCharacteristicLog.class, "imageAttached");

  public static final Property<String> imageURL = new Property<String>(StoolCharacteristicLog.class, "imageURL");

  public static final Property<String> consistency = new Property<String>(StoolCharacteristicLog.class, "consistency");

  public static final Property<String> amount = new Property<String>(StoolCharacteristicLog.class, "amount");

  public static final Property<String> color = new Property<String>(StoolCharacteristicLog.class, "color");

  /**
   * Same order as the column lists in the SQL strings below. mID comes first here but is absent
   * from the insert column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mID,autoID,taskID,entryBy,submittedOn,submittedFor,day,bowelMovement,imageAttached,imageURL,consistency,amount,color};

  /**
   * Shared by the bind methods, loadFromCursor and the two static properties, so both DateTime
   * columns convert the same way in every path.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public StoolCharacteristicLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StoolCharacteristicLog> getModelClass() {
    return StoolCharacteristicLog.class;
  }

  @Override
  public final StoolCharacteristicLog newInstance() {
    return new StoolCharacteristicLog();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE in getUpdateStatementQuery: an update that hits a constraint replaces
    // the conflicting row instead of failing.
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
  public final void updateAutoIncrement(StoolCharacteristicLog model, Number id) {
    // Called with the new row id after an insert. Without it, mID stays 0 and exists would report
    // the saved row as absent.
    model.mID = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StoolCharacteristicLog model) {
    // mID is left out so SQLite assigns it, and the names are backtick-quoted to match the
    // creation query.
    values.put("`autoID`", model.autoID);
    values.put("`taskID`", model.taskID);
    values.put("`entryBy`", model.entryBy);
    // A null DateTime is stored as NULL without calling the converter.
    values.put("`submittedOn`", model.submittedOn != null ? typeConverterDateTimeConverter.getDBValue(model.submittedOn) : null);
    values.put("`submittedFor`", model.submittedFor != null ? typeConverterDateTimeConverter.getDBValue(model.submittedFor) : null);
    values.put("`day`", model.day);
    // True is stored as 1 and false as 0.
    values.put("`bowelMovement`", model.bowelMovement ? 1 : 0);
    values.put("`imageAttached`", model.imageAttached ? 1 : 0);
    values.put("`imageURL`", model.imageURL);
    values.put("`consistency`", model.consistency);
    values.put("`amount`", model.amount);
    values.put("`color`", model.color);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StoolCharacteristicLog model, int start) {
    // Values go to positions start+1 to start+12 in the order of getCompiledStatementQuery. With
    // start 0, autoID takes position 1 and color takes position 12.
    statement.bindLong(start + 1, model.autoID);
    statement.bindLong(start + 2, model.taskID);
    statement.bindStringOrNull(start + 3, model.entryBy);
    statement.bindNumberOrNull(start + 4, model.submittedOn != null ? typeConverterDateTimeConverter.getDBValue(model.submittedOn) : null);
    statement.bindNumberOrNull(start + 5, model.submittedFor != null ? typeConverterDateTimeConverter.getDBValue(model.submittedFor) : null);
    statement.bindLong(start + 6, model.day);
    statement.bindLong(start + 7, model.bowelMovement ? 1 : 0);
    statement.bindLong(start + 8, model.imageAttached ? 1 : 0);
    statement.bindStringOrNull(start + 9, model.imageURL);
    statement.bindStringOrNull(start + 10, model.consistency);
    statement.bindStringOrNull(start + 11, model.amount);
    statement.bindStringOrNull(start + 12, model.color);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StoolCharacteristicLog model) {
    // Parameters 1 to 12 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // The twelve SET values take 1 to 12, so the key for WHERE `mID`=? is parameter 13.
    statement.bindLong(13, model.mID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StoolCharacteristicLog model) {
    // The only parameter of getDeleteStatementQuery.
    statement.bindLong(1, model.mID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StoolCharacteristicLog model) {
    // A missing or NULL column reads as null, 0 or false.
    model.mID = cursor.getLongOrDefault("mID");
    model.autoID = cursor.getLongOrDefault("autoID");
    model.taskID = cursor.getLongOrDefault("taskID");
    model.entryBy = cursor.getStringOrDefault("entryBy");
    // getColumnIndex gives -1 when the query did not select the column. That case and a NULL value
    // both pass null to the converter, so the field gets whatever the converter returns for null.
    int index_submittedOn = cursor.getColumnIndex("submittedOn");
    if (index_submittedOn != -1 && !cursor.isNull(index_submittedOn)) {
      model.submittedOn = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_submittedOn));
    } else {
      model.submittedOn = typeConverterDateTimeConverter.getModelValue(null);
    }
    int index_submittedFor = cursor.getColumnIndex("submittedFor");
    if (index_submittedFor != -1 && !cursor.isNull(index_submittedFor)) {
      model.submittedFor = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_submittedFor));
    } else {
      model.submittedFor = typeConverterDateTimeConverter.getModelValue(null);
    }
    model.day = cursor.getIntOrDefault("day");
    // Reads the stored 1 or 0 back as a boolean.
    model.bowelMovement = cursor.getBooleanOrDefault("bowelMovement");
    model.imageAttached = cursor.getBooleanOrDefault("imageAttached");
    model.imageURL = cursor.getStringOrDefault("imageURL");
    model.consistency = cursor.getStringOrDefault("consistency");
    model.amount = cursor.getStringOrDefault("amount");
    model.color = cursor.getStringOrDefault("color");
  }

  @Override
  public final boolean exists(StoolCharacteristicLog model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.mID > 0 && SQLite.selectCountOf()
    .from(StoolCharacteristicLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StoolCharacteristicLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // mID alone identifies a row, so the clause has a single equality.
    clause.and(mID.eq(model.mID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The insert column list omits mID, and its twelve placeholders are the positions filled by
    // bindToInsertStatement.
    return "INSERT OR IGNORE INTO `StoolCharacteristicLog`(`autoID`,`taskID`,`entryBy`,`submittedOn`,`submittedFor`,`day`,`bowelMovement`,`imageAttached`,`imageURL`,`consistency`,`amount`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the query run on every open. AUTOINCREMENT makes SQLite assign mID, and
    // the DateTime and boolean columns are INTEGER to hold the converted longs and 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `StoolCharacteristicLog`(`mID` INTEGER PRIMARY KEY AUTOINCREMENT, `autoID` INTEGER, `taskID` INTEGER, `entryBy` TEXT, `submittedOn` INTEGER, `submittedFor` INTEGER, `day` INTEGER, `bowelMovement` INTEGER, `imageAttached` INTEGER, `imageURL` TEXT, `consistency` TEXT, `amount` TEXT, `color` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StoolCharacteristicLog` WHERE `mID`=?";
  }

  @Override
  public final String getTableName() {
    return "`StoolCharacteristicLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // mID is not in the SET list, so an update never changes the key.
    return "UPDATE OR REPLACE `StoolCharacteristicLog` SET `autoID`=?,`taskID`=?,`entryBy`=?,`submittedOn`=?,`submittedFor`=?,`day`=?,`bowelMovement`=?,`imageAttached`=?,`imageURL`=?,`consistency`=?,`amount`=?,`color`=? WHERE `mID`=?";
  }
}
