/*
 * Converts FeedImageLog objects to and from rows and supplies the SQL that DBFlow runs for them.
 * An insert binds every column except mID through bindToInsertStatement, then hands the new row id
 * back through updateAutoIncrement. Updates, deletes and exists all find the row by that mID, so a
 * model must be inserted or loaded before those calls can reach a row. Only submittedAt passes
 * through a converter, and the bind methods and the query property both get it from this adapter
 * instance.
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
 * Maps FeedImageLog to the `FeedImageLog` table, keyed on the auto-increment mID.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class FeedImageLog_Table extends ModelAdapter<FeedImageLog> {

  /**
   * Column handles used to build typed queries, such as the key clause in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> mID = new Property<Long>(FeedImageLog.class, "mID");

  public static final Property<Long> autoID = new Property<Long>(FeedImageLog.class, "autoID");

  public static final Property<Long> taskID = new Property<Long>(FeedImageLog.class, "taskID");

  public static final Property<String> entryBy = new Property<String>(FeedImageLog.class, "entryBy");

  public static final Property<String> imgUrl = new Property<String>(FeedImageLog.class, "imgUrl");

  /**
   * The getter looks up the adapter that FlowManager registered for the model class and borrows
   * its converter, so query values on this column are converted the same way as bound ones.
   */
  public static final TypeConvertedProperty<Long, DateTime> submittedAt = new TypeConvertedProperty<Long, DateTime>(FeedImageLog.class, "submittedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FeedImageLog_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  /**
   * Listed in table order with mID first; getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mID,autoID,taskID,entryBy,imgUrl,submittedAt};

  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public FeedImageLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FeedImageLog> getModelClass() {
    return FeedImageLog.class;
  }

  @Override
  public final FeedImageLog newInstance() {
    return new FeedImageLog();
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
  public final void updateAutoIncrement(FeedImageLog model, Number id) {
    // Called with the rowid SQLite generated for an insert; storing it is what lets later updates,
    // deletes and exists find this row.
    model.mID = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FeedImageLog model) {
    // mID is left out so SQLite assigns it; the keys carry the backticks of the column names.
    values.put("`autoID`", model.autoID);
    values.put("`taskID`", model.taskID);
    values.put("`entryBy`", model.entryBy);
    values.put("`imgUrl`", model.imgUrl);
    // A null submittedAt is written as NULL without calling the converter.
    values.put("`submittedAt`", model.submittedAt != null ? typeConverterDateTimeConverter.getDBValue(model.submittedAt) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FeedImageLog model, int start) {
    // Positions start+1 to start+5 line up with the five placeholders of
    // getCompiledStatementQuery; with start 0, autoID goes to 1 and submittedAt to 5.
    statement.bindLong(start + 1, model.autoID);
    statement.bindLong(start + 2, model.taskID);
    statement.bindStringOrNull(start + 3, model.entryBy);
    statement.bindStringOrNull(start + 4, model.imgUrl);
    statement.bindNumberOrNull(start + 5, model.submittedAt != null ? typeConverterDateTimeConverter.getDBValue(model.submittedAt) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FeedImageLog model) {
    // Parameters 1 to 5 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    statement.bindLong(6, model.mID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FeedImageLog model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.mID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FeedImageLog model) {
    // A missing or NULL column reads as null, 0 or false.
    model.mID = cursor.getLongOrDefault("mID");
    model.autoID = cursor.getLongOrDefault("autoID");
    model.taskID = cursor.getLongOrDefault("taskID");
    model.entryBy = cursor.getStringOrDefault("entryBy");
    model.imgUrl = cursor.getStringOrDefault("imgUrl");
    // submittedAt is read by index rather than with a default helper because its Long must pass
    // through the converter.
    int index_submittedAt = cursor.getColumnIndex("submittedAt");
    if (index_submittedAt != -1 && !cursor.isNull(index_submittedAt)) {
      model.submittedAt = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_submittedAt));
    } else {
      // The converter decides what a missing or NULL submittedAt becomes.
      model.submittedAt = typeConverterDateTimeConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(FeedImageLog model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.mID > 0 && SQLite.selectCountOf()
    .from(FeedImageLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FeedImageLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For a model with mID 7 this yields the condition `mID`=7.
    clause.and(mID.eq(model.mID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE matches getInsertOnConflictAction, and mID is absent from the column list.
    return "INSERT OR IGNORE INTO `FeedImageLog`(`autoID`,`taskID`,`entryBy`,`imgUrl`,`submittedAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // submittedAt is INTEGER because the converter stores a Long; IF NOT EXISTS lets the statement
    // run again on an existing database.
    return "CREATE TABLE IF NOT EXISTS `FeedImageLog`(`mID` INTEGER PRIMARY KEY AUTOINCREMENT, `autoID` INTEGER, `taskID` INTEGER, `entryBy` TEXT, `imgUrl` TEXT, `submittedAt` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FeedImageLog` WHERE `mID`=?";
  }

  @Override
  public final String getTableName() {
    return "`FeedImageLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET order must match bindToInsertStatement, which fills parameters 1 to 5.
    return "UPDATE OR REPLACE `FeedImageLog` SET `autoID`=?,`taskID`=?,`entryBy`=?,`imgUrl`=?,`submittedAt`=? WHERE `mID`=?";
  }
}
