/*
 * Converts ImageUpload objects to and from rows of an SQLite table for DBFlow. Static Property
 * objects name each column for typed queries, the bind methods copy a model's fields into insert,
 * update and delete statements, and loadFromCursor fills a model from a query row. DateTime and
 * LocalDate fields pass through converter instances held by this adapter, category is stored by
 * enum constant name, and isStoolFresh is stored as 1 or 0. The id is never bound on insert:
 * SQLite assigns it and updateAutoIncrement copies it back, and exists, update and delete then
 * find the row by that id.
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
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.converters.DateTimeConverter;
import com.teltezo.claimit.framework.persistance.db.converters.LocalDateConverter;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Maps ImageUpload to the `ImageUpload` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class ImageUpload_Table extends ModelAdapter<ImageUpload> {

  public static final Property<Long> id = new Property<Long>(ImageUpload.class, "id");

  /**
   * Resolves its converter lazily by asking FlowManager for the adapter registered for the model
   * class and reading that instance's field, so the static property and row binding share one
   * converter; the cast assumes that adapter is an ImageUpload_Table.
   */
  public static final TypeConvertedProperty<Long, DateTime> datetime = new TypeConvertedProperty<Long, DateTime>(ImageUpload.class, "datetime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((ImageUpload_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final TypeConvertedProperty<String, LocalDate> date = new TypeConvertedProperty<String, LocalDate>(ImageUpload.class, "date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((ImageUpload_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<Long> taskID = new Property<Long>(ImageUpload.class, "taskID");

  public static final Property<String> type = new Property<String>(ImageUpload.class, "type");

  public static final Property<String> imagePath = new Property<String>(ImageUpload.class, "imagePath");

  /**
   * Queries on this property compare against the stored text, which is the constant's name() as
   * written by the bind methods.
   */
  public static final Property<TimeTaskImageDetails.ImageCategory> category = new Property<TimeTaskImageDetails.ImageCategory>(ImageUpload.class, "category");

  public static final Property<Long> uploadTime = new Property<Long>(ImageUpload.class, "uploadTime");

  public static final Property<Boolean> isStoolFresh = new Property<Boolean>(ImageUpload.class, "isStoolFresh");

  public static final Property<String> fileURL = new Property<String>(ImageUpload.class, "fileURL");

  /**
   * Holds id first and then the nine data columns; a new column has to be added here, in both bind
   * methods, in loadFromCursor and in every SQL string.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,datetime,date,taskID,type,imagePath,category,uploadTime,isStoolFresh,fileURL};

  /**
   * One instance per adapter serves every read and write of datetime, and the static datetime
   * property reaches it through FlowManager.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public ImageUpload_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImageUpload> getModelClass() {
    return ImageUpload.class;
  }

  @Override
  public final ImageUpload newInstance() {
    return new ImageUpload();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that broke a uniqueness rule would delete the other row, but the
    // only unique column is id, which the SET list leaves unchanged.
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
  public final void updateAutoIncrement(ImageUpload model, Number id) {
    // Without this copy the model keeps id 0, so exists would return false without querying and
    // update or delete would target id 0.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ImageUpload model) {
    // A null DateTime or LocalDate field is stored as NULL and never reaches a converter.
    values.put("`datetime`", model.datetime != null ? typeConverterDateTimeConverter.getDBValue(model.datetime) : null);
    values.put("`date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`taskID`", model.taskID);
    values.put("`type`", model.type);
    values.put("`imagePath`", model.imagePath);
    // Because the constant is stored by name, renaming or removing a constant breaks the loading
    // of older rows at valueOf.
    values.put("`category`", model.category != null ? model.category.name() : null);
    values.put("`uploadTime`", model.uploadTime);
    values.put("`isStoolFresh`", model.isStoolFresh ? 1 : 0);
    values.put("`fileURL`", model.fileURL);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ImageUpload model, int start) {
    // Parameter positions start+1 to start+9 follow the column list of getCompiledStatementQuery;
    // start lets these values follow other parameters, and bindToUpdateStatement passes 0.
    statement.bindNumberOrNull(start + 1, model.datetime != null ? typeConverterDateTimeConverter.getDBValue(model.datetime) : null);
    statement.bindStringOrNull(start + 2, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindLong(start + 3, model.taskID);
    statement.bindStringOrNull(start + 4, model.type);
    statement.bindStringOrNull(start + 5, model.imagePath);
    statement.bindStringOrNull(start + 6, model.category != null ? model.category.name() : null);
    statement.bindLong(start + 7, model.uploadTime);
    // SQLite has no boolean type, so true is written as 1 and false as 0, and getBooleanOrDefault
    // turns the value back into a boolean on load.
    statement.bindLong(start + 8, model.isStoolFresh ? 1 : 0);
    statement.bindStringOrNull(start + 9, model.fileURL);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ImageUpload model) {
    // Parameters 1 to 9 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // This index must be 10, one past the nine SET parameters, so a new column would move it to
    // 11.
    statement.bindLong(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ImageUpload model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ImageUpload model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    // An index of -1 means the query did not select datetime, and the NULL check keeps getLong
    // from reading a NULL as 0 and converting it as if it were a real value.
    int index_datetime = cursor.getColumnIndex("datetime");
    if (index_datetime != -1 && !cursor.isNull(index_datetime)) {
      model.datetime = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_datetime));
    } else {
      model.datetime = typeConverterDateTimeConverter.getModelValue(null);
    }
    // getStringOrDefault gives null for an absent or NULL column, and that null is handed to the
    // converter as is.
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("date"));
    model.taskID = cursor.getLongOrDefault("taskID");
    model.type = cursor.getStringOrDefault("type");
    model.imagePath = cursor.getStringOrDefault("imagePath");
    String value_category = cursor.getStringOrDefault("category");
    // Any non-null text that is not a current constant name makes valueOf throw
    // IllegalArgumentException, and the whole load fails.
    model.category = value_category != null ? TimeTaskImageDetails.ImageCategory.valueOf(value_category) : null;
    model.uploadTime = cursor.getLongOrDefault("uploadTime");
    model.isStoolFresh = cursor.getBooleanOrDefault("isStoolFresh");
    model.fileURL = cursor.getStringOrDefault("fileURL");
  }

  @Override
  public final boolean exists(ImageUpload model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ImageUpload.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ImageUpload model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone; exists uses this clause to look up the row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nine placeholders with no id, filled by bindToInsertStatement with start 0.
    return "INSERT OR IGNORE INTO `ImageUpload`(`datetime`,`date`,`taskID`,`type`,`imagePath`,`category`,`uploadTime`,`isStoolFresh`,`fileURL`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so an old id held by a
    // model cannot match a newer photo.
    return "CREATE TABLE IF NOT EXISTS `ImageUpload`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `datetime` INTEGER, `date` TEXT, `taskID` INTEGER, `type` TEXT, `imagePath` TEXT, `category` TEXT, `uploadTime` INTEGER, `isStoolFresh` INTEGER, `fileURL` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single parameter is bound to id by bindToDeleteStatement.
    return "DELETE FROM `ImageUpload` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ImageUpload`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Every column is written back, so saving a model that was loaded earlier overwrites any newer
    // values in that row.
    return "UPDATE OR REPLACE `ImageUpload` SET `datetime`=?,`date`=?,`taskID`=?,`type`=?,`imagePath`=?,`category`=?,`uploadTime`=?,`isStoolFresh`=?,`fileURL`=? WHERE `id`=?";
  }
}
