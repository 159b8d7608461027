/*
 * Converts StageTask objects to and from rows of a 39-column SQLite table keyed on taskID, and
 * supplies the SQL to create the table and insert, update and delete rows. Each kind of field has
 * one stored form: enums by constant name, java.util.Date values as epoch milliseconds, booleans
 * as 1 or 0, mStartDate through the adapter's DateTimeConverter, and the expire flag through
 * isExpire and setExpire. Inserts bind all columns by position, updates bind them again and add
 * the key, deletes and existence checks use only taskID, and loadFromCursor fills an existing
 * model column by column.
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
 * Maps StageTask to the `StageTask` table, keyed on taskID. mStartDate is stored in the startDate
 * column and the private expire flag in expired. ALL_COLUMN_PROPERTIES, the SQL strings and the
 * bind methods list the columns in the same order, because values are bound by position.
 */
public final class StageTask_Table extends ModelAdapter<StageTask> {

  public static final Property<Long> taskID = new Property<Long>(StageTask.class, "taskID");

  public static final Property<Integer> stageID = new Property<Integer>(StageTask.class, "stageID");

  public static final Property<String> stage = new Property<String>(StageTask.class, "stage");

  public static final Property<String> taskTitle = new Property<String>(StageTask.class, "taskTitle");

  /**
   * The column holds the enum constant's name as text, so renaming a TaskType constant makes
   * loadFromCursor throw on rows stored under the old name.
   */
  public static final Property<StageTask.TaskType> taskType = new Property<StageTask.TaskType>(StageTask.class, "taskType");

  public static final Property<String> path = new Property<String>(StageTask.class, "path");

  /**
   * Typed as java.util.Date, while the column stores the epoch milliseconds from getTime.
   */
  public static final Property<java.util.Date> date = new Property<java.util.Date>(StageTask.class, "date");

  /**
   * Holds a Task.STATUS name, read back with valueOf.
   */
  public static final Property<Task.STATUS> mSTATUS = new Property<Task.STATUS>(StageTask.class, "mSTATUS");

  public static final Property<String> documentContent = new Property<String>(StageTask.class, "documentContent");

  /**
   * Named after the startDate column but reads and writes the model's mStartDate; the converter is
   * taken from the adapter FlowManager holds for StageTask.
   */
  public static final TypeConvertedProperty<Long, DateTime> startDate = new TypeConvertedProperty<Long, DateTime>(StageTask.class, "startDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((StageTask_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateTimeConverter;
        }
      });

  public static final Property<Boolean> active = new Property<Boolean>(StageTask.class, "active");

  public static final Property<String> answer = new Property<String>(StageTask.class, "answer");

  public static final Property<Boolean> approve = new Property<Boolean>(StageTask.class, "approve");

  public static final Property<String> color = new Property<String>(StageTask.class, "color");

  public static final Property<Boolean> completed = new Property<Boolean>(StageTask.class, "completed");

  public static final Property<String> completionButton = new Property<String>(StageTask.class, "completionButton");

  public static final Property<String> completionMessage = new Property<String>(StageTask.class, "completionMessage");

  public static final Property<Integer> dependencyGroupID = new Property<Integer>(StageTask.class, "dependencyGroupID");

  public static final Property<Long> dependencyTaskID = new Property<Long>(StageTask.class, "dependencyTaskID");

  public static final Property<Integer> groupID = new Property<Integer>(StageTask.class, "groupID");

  public static final Property<String> icon = new Property<String>(StageTask.class, "icon");

  public static final Property<Boolean> isUploaded = new Property<Boolean>(StageTask.class, "isUploaded");

  public static final Property<Boolean> mustComplete = new Property<Boolean>(StageTask.class, "mustComplete");

  public static final Property<String> popups = new Property<String>(StageTask.class, "popups");

  /**
   * Stored like date, as epoch milliseconds or NULL.
   */
  public static final Property<java.util.Date> reminderTime = new Property<java.util.Date>(StageTask.class, "reminderTime");

  public static final Property<Boolean> requireApproval = new Property<Boolean>(StageTask.class, "requireApproval");

  public static final Property<Integer> serverID = new Property<Integer>(StageTask.class, "serverID");

  public static final Property<Boolean> stageCompleted = new Property<Boolean>(StageTask.class, "stageCompleted");

  public static final Property<Boolean> stageCompletion = new Property<Boolean>(StageTask.class, "stageCompletion");

  public static final Property<String> stageDetails = new Property<String>(StageTask.class, "stageDetails");

  public static final Property<Boolean> startNextDay = new Property<Boolean>(StageTask.class, "startNextDay");

  public static final Property<String> taskDetails = new Property<String>(StageTask.class, "taskDetails");

  public static final Property<String> taskFields = new Property<String>(StageTask.class, "taskFields");

  public static final Property<Boolean> timeDependent = new Property<Boolean>(StageTask.class, "timeDependent");

  /**
   * timeout is a plain long, bound and read without conversion; an unset value is stored as 0.
   */
  public static final Property<Long> timeout = new Property<Long>(StageTask.class, "timeout");

  /**
   * A plain long column, not converted to a date, unlike the DateTime key of OutOfService.
   */
  public static final Property<Long> timestamp = new Property<Long>(StageTask.class, "timestamp");

  public static final Property<Integer> trialID = new Property<Integer>(StageTask.class, "trialID");

  /**
   * Stored and read by enum name, like taskType.
   */
  public static final Property<StageTask.TrialType> trialType = new Property<StageTask.TrialType>(StageTask.class, "trialType");

  /**
   * Maps to the model's expire flag, reached through isExpire and setExpire rather than a field.
   */
  public static final Property<Boolean> expired = new Property<Boolean>(StageTask.class, "expired");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{taskID,stageID,stage,taskTitle,taskType,path,date,mSTATUS,documentContent,startDate,active,answer,approve,color,completed,completionButton,completionMessage,dependencyGroupID,dependencyTaskID,groupID,icon,isUploaded,mustComplete,popups,reminderTime,requireApproval,serverID,stageCompleted,stageCompletion,stageDetails,startNextDay,taskDetails,taskFields,timeDependent,timeout,timestamp,trialID,trialType,expired};

  /**
   * One instance per adapter, used for startDate in binds, in loads and, through the getter above,
   * in queries.
   */
  private final DateTimeConverter typeConverterDateTimeConverter = new DateTimeConverter();

  public StageTask_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StageTask> getModelClass() {
    return StageTask.class;
  }

  @Override
  public final StageTask newInstance() {
    return new StageTask();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // OR REPLACE resolves a uniqueness clash by removing the other row; the only unique column is
    // taskID, and SET and WHERE take the same value, so the update never clashes on it.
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
  public final void bindToInsertValues(ContentValues values, StageTask model) {
    // Values are put under backquoted column names; a null enum, Date or DateTime is put as NULL,
    // and each primitive is always put, so an unset int or long is stored as 0 and an unset
    // boolean as 0.
    values.put("`taskID`", model.taskID);
    values.put("`stageID`", model.stageID);
    values.put("`stage`", model.stage);
    values.put("`taskTitle`", model.taskTitle);
    values.put("`taskType`", model.taskType != null ? model.taskType.name() : null);
    values.put("`path`", model.path);
    // getTime gives epoch milliseconds; a Date one second past the epoch is stored as 1000.
    values.put("`date`", model.date != null ? model.date.getTime() : null);
    values.put("`mSTATUS`", model.mSTATUS != null ? model.mSTATUS.name() : null);
    values.put("`documentContent`", model.documentContent);
    // mStartDate, converted to its stored number, fills the startDate column.
    values.put("`startDate`", model.mStartDate != null ? typeConverterDateTimeConverter.getDBValue(model.mStartDate) : null);
    // Booleans are put as 1 or 0 rather than as Boolean, matching the INTEGER column type.
    values.put("`active`", model.active ? 1 : 0);
    values.put("`answer`", model.answer);
    values.put("`approve`", model.approve ? 1 : 0);
    values.put("`color`", model.color);
    values.put("`completed`", model.completed ? 1 : 0);
    values.put("`completionButton`", model.completionButton);
    values.put("`completionMessage`", model.completionMessage);
    values.put("`dependencyGroupID`", model.dependencyGroupID);
    values.put("`dependencyTaskID`", model.dependencyTaskID);
    values.put("`groupID`", model.groupID);
    values.put("`icon`", model.icon);
    values.put("`isUploaded`", model.isUploaded ? 1 : 0);
    values.put("`mustComplete`", model.mustComplete ? 1 : 0);
    values.put("`popups`", model.popups);
    values.put("`reminderTime`", model.reminderTime != null ? model.reminderTime.getTime() : null);
    values.put("`requireApproval`", model.requireApproval ? 1 : 0);
    values.put("`serverID`", model.serverID);
    values.put("`stageCompleted`", model.stageCompleted ? 1 : 0);
    values.put("`stageCompletion`", model.stageCompletion ? 1 : 0);
    values.put("`stageDetails`", model.stageDetails);
    values.put("`startNextDay`", model.startNextDay ? 1 : 0);
    values.put("`taskDetails`", model.taskDetails);
    values.put("`taskFields`", model.taskFields);
    values.put("`timeDependent`", model.timeDependent ? 1 : 0);
    values.put("`timeout`", model.timeout);
    values.put("`timestamp`", model.timestamp);
    values.put("`trialID`", model.trialID);
    values.put("`trialType`", model.trialType != null ? model.trialType.name() : null);
    values.put("`expired`", model.isExpire() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StageTask model, int start) {
    // Positions start + 1 to start + 39 follow getCompiledStatementQuery one for one; adding,
    // removing or moving a column means changing this method, bindToInsertValues, loadFromCursor,
    // ALL_COLUMN_PROPERTIES and the three SQL strings together.
    statement.bindLong(start + 1, model.taskID);
    // int fields such as stageID are widened to long for binding.
    statement.bindLong(start + 2, model.stageID);
    statement.bindStringOrNull(start + 3, model.stage);
    statement.bindStringOrNull(start + 4, model.taskTitle);
    // name() gives the declared constant name, which loadFromCursor turns back with valueOf.
    statement.bindStringOrNull(start + 5, model.taskType != null ? model.taskType.name() : null);
    statement.bindStringOrNull(start + 6, model.path);
    statement.bindNumberOrNull(start + 7, model.date != null ? model.date.getTime() : null);
    statement.bindStringOrNull(start + 8, model.mSTATUS != null ? model.mSTATUS.name() : null);
    statement.bindStringOrNull(start + 9, model.documentContent);
    // mStartDate goes through the converter and is bound as a number, or NULL when unset.
    statement.bindNumberOrNull(start + 10, model.mStartDate != null ? typeConverterDateTimeConverter.getDBValue(model.mStartDate) : null);
    // Booleans become 1 or 0, which getBooleanOrDefault reads back.
    statement.bindLong(start + 11, model.active ? 1 : 0);
    statement.bindStringOrNull(start + 12, model.answer);
    statement.bindLong(start + 13, model.approve ? 1 : 0);
    statement.bindStringOrNull(start + 14, model.color);
    statement.bindLong(start + 15, model.completed ? 1 : 0);
    statement.bindStringOrNull(start + 16, model.completionButton);
    statement.bindStringOrNull(start + 17, model.completionMessage);
    statement.bindLong(start + 18, model.dependencyGroupID);
    statement.bindLong(start + 19, model.dependencyTaskID);
    statement.bindLong(start + 20, model.groupID);
    statement.bindStringOrNull(start + 21, model.icon);
    statement.bindLong(start + 22, model.isUploaded ? 1 : 0);
    statement.bindLong(start + 23, model.mustComplete ? 1 : 0);
    statement.bindStringOrNull(start + 24, model.popups);
    statement.bindNumberOrNull(start + 25, model.reminderTime != null ? model.reminderTime.getTime() : null);
    statement.bindLong(start + 26, model.requireApproval ? 1 : 0);
    statement.bindLong(start + 27, model.serverID);
    statement.bindLong(start + 28, model.stageCompleted ? 1 : 0);
    statement.bindLong(start + 29, model.stageCompletion ? 1 : 0);
    statement.bindStringOrNull(start + 30, model.stageDetails);
    statement.bindLong(start + 31, model.startNextDay ? 1 : 0);
    statement.bindStringOrNull(start + 32, model.taskDetails);
    statement.bindStringOrNull(start + 33, model.taskFields);
    statement.bindLong(start + 34, model.timeDependent ? 1 : 0);
    statement.bindLong(start + 35, model.timeout);
    statement.bindLong(start + 36, model.timestamp);
    statement.bindLong(start + 37, model.trialID);
    statement.bindStringOrNull(start + 38, model.trialType != null ? model.trialType.name() : null);
    // The last of the 39 values, at start + 39; bindToUpdateStatement puts the key right after it,
    // at 40.
    statement.bindLong(start + 39, model.isExpire() ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StageTask model) {
    // Parameters 1 to 39 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // Since SET and WHERE both take model.taskID, an update cannot move a row to a new taskID; a
    // model whose taskID was changed updates the row under the new value, if one exists.
    statement.bindLong(40, model.taskID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StageTask model) {
    // Only the key is bound; the other 38 columns play no part in a delete.
    statement.bindLong(1, model.taskID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StageTask model) {
    // A missing or NULL column reads as null, 0 or false.
    model.taskID = cursor.getLongOrDefault("taskID");
    model.stageID = cursor.getIntOrDefault("stageID");
    model.stage = cursor.getStringOrDefault("stage");
    model.taskTitle = cursor.getStringOrDefault("taskTitle");
    // Read as a string first so that a NULL or missing column stays null instead of reaching
    // valueOf, which rejects null and any name that is not a TaskType constant.
    String value_taskType = cursor.getStringOrDefault("taskType");
    model.taskType = value_taskType != null ? StageTask.TaskType.valueOf(value_taskType) : null;
    model.path = cursor.getStringOrDefault("path");
    // getColumnIndex returns -1 for an absent column; that and a NULL value both leave date null,
    // otherwise the stored milliseconds become a new Date.
    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = new java.util.Date(cursor.getLong(index_date));
    } else {
      model.date = null;
    }
    String value_mSTATUS = cursor.getStringOrDefault("mSTATUS");
    // Same pattern as taskType: a stored name matching no Task.STATUS constant makes valueOf
    // throw.
    model.mSTATUS = value_mSTATUS != null ? Task.STATUS.valueOf(value_mSTATUS) : null;
    model.documentContent = cursor.getStringOrDefault("documentContent");
    int index_startDate = cursor.getColumnIndex("startDate");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      // For a NULL or missing startDate, null is passed to the converter and its result becomes
      // mStartDate.
      model.mStartDate = typeConverterDateTimeConverter.getModelValue(cursor.getLong(index_startDate));
    } else {
      model.mStartDate = typeConverterDateTimeConverter.getModelValue(null);
    }
    // Reads back the 1 or 0 written by the bind methods.
    model.active = cursor.getBooleanOrDefault("active");
    model.answer = cursor.getStringOrDefault("answer");
    model.approve = cursor.getBooleanOrDefault("approve");
    model.color = cursor.getStringOrDefault("color");
    model.completed = cursor.getBooleanOrDefault("completed");
    model.completionButton = cursor.getStringOrDefault("completionButton");
    model.completionMessage = cursor.getStringOrDefault("completionMessage");
    model.dependencyGroupID = cursor.getIntOrDefault("dependencyGroupID");
    // dependencyTaskID is read as a long while dependencyGroupID and groupID are read as int,
    // following their field types.
    model.dependencyTaskID = cursor.getLongOrDefault("dependencyTaskID");
    model.groupID = cursor.getIntOrDefault("groupID");
    model.icon = cursor.getStringOrDefault("icon");
    model.isUploaded = cursor.getBooleanOrDefault("isUploaded");
    model.mustComplete = cursor.getBooleanOrDefault("mustComplete");
    model.popups = cursor.getStringOrDefault("popups");
    // reminderTime follows the date pattern: absent or NULL gives null, otherwise the epoch
    // milliseconds are wrapped in a new Date.
    int index_reminderTime = cursor.getColumnIndex("reminderTime");
    if (index_reminderTime != -1 && !cursor.isNull(index_reminderTime)) {
      model.reminderTime = new java.util.Date(cursor.getLong(index_reminderTime));
    } else {
      model.reminderTime = null;
    }
    model.requireApproval = cursor.getBooleanOrDefault("requireApproval");
    model.serverID = cursor.getIntOrDefault("serverID");
    model.stageCompleted = cursor.getBooleanOrDefault("stageCompleted");
    model.stageCompletion = cursor.getBooleanOrDefault("stageCompletion");
    model.stageDetails = cursor.getStringOrDefault("stageDetails");
    model.startNextDay = cursor.getBooleanOrDefault("startNextDay");
    model.taskDetails = cursor.getStringOrDefault("taskDetails");
    model.taskFields = cursor.getStringOrDefault("taskFields");
    model.timeDependent = cursor.getBooleanOrDefault("timeDependent");
    model.timeout = cursor.getLongOrDefault("timeout");
    // timestamp is read as a raw long and is not turned into a date.
    model.timestamp = cursor.getLongOrDefault("timestamp");
    model.trialID = cursor.getIntOrDefault("trialID");
    String value_trialType = cursor.getStringOrDefault("trialType");
    model.trialType = value_trialType != null ? StageTask.TrialType.valueOf(value_trialType) : null;
    // The flag is restored through setExpire, mirroring isExpire in the bind methods.
    model.setExpire(cursor.getBooleanOrDefault("expired"));
  }

  @Override
  public final boolean exists(StageTask model, DatabaseWrapper wrapper) {
    // Counts rows matching the taskID clause and reports whether any exist; unlike
    // QuestionnaireResult_Table there is no check for 0 first, so a model with taskID 0 is looked
    // up like any other.
    return SQLite.selectCountOf()
    .from(StageTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StageTask model) {
    OperatorGroup clause = OperatorGroup.clause();
    // taskID is a plain long, so it is compared with no conversion.
    clause.and(taskID.eq(model.taskID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 39 columns and 39 placeholders, bound by bindToInsertStatement in this order; OR IGNORE
    // keeps the stored row when taskID is already present.
    return "INSERT OR IGNORE INTO `StageTask`(`taskID`,`stageID`,`stage`,`taskTitle`,`taskType`,`path`,`date`,`mSTATUS`,`documentContent`,`startDate`,`active`,`answer`,`approve`,`color`,`completed`,`completionButton`,`completionMessage`,`dependencyGroupID`,`dependencyTaskID`,`groupID`,`icon`,`isUploaded`,`mustComplete`,`popups`,`reminderTime`,`requireApproval`,`serverID`,`stageCompleted`,`stageCompletion`,`stageDetails`,`startNextDay`,`taskDetails`,`taskFields`,`timeDependent`,`timeout`,`timestamp`,`trialID`,`trialType`,`expired`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // taskID is the only key; enum and text columns are TEXT, and numbers, booleans and dates are
    // INTEGER, matching how the bind methods store them.
    return "CREATE TABLE IF NOT EXISTS `StageTask`(`taskID` INTEGER, `stageID` INTEGER, `stage` TEXT, `taskTitle` TEXT, `taskType` TEXT, `path` TEXT, `date` INTEGER, `mSTATUS` TEXT, `documentContent` TEXT, `startDate` INTEGER, `active` INTEGER, `answer` TEXT, `approve` INTEGER, `color` TEXT, `completed` INTEGER, `completionButton` TEXT, `completionMessage` TEXT, `dependencyGroupID` INTEGER, `dependencyTaskID` INTEGER, `groupID` INTEGER, `icon` TEXT, `isUploaded` INTEGER, `mustComplete` INTEGER, `popups` TEXT, `reminderTime` INTEGER, `requireApproval` INTEGER, `serverID` INTEGER, `stageCompleted` INTEGER, `stageCompletion` INTEGER, `stageDetails` TEXT, `startNextDay` INTEGER, `taskDetails` TEXT, `taskFields` TEXT, `timeDependent` INTEGER, `timeout` INTEGER, `timestamp` INTEGER, `trialID` INTEGER, `trialType` TEXT, `expired` INTEGER, PRIMARY KEY(`taskID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled with taskID by bindToDeleteStatement.
    return "DELETE FROM `StageTask` WHERE `taskID`=?";
  }

  @Override
  public final String getTableName() {
    return "`StageTask`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 40 placeholders: 39 for SET, taskID included, then taskID again for the WHERE.
    return "UPDATE OR REPLACE `StageTask` SET `taskID`=?,`stageID`=?,`stage`=?,`taskTitle`=?,`taskType`=?,`path`=?,`date`=?,`mSTATUS`=?,`documentContent`=?,`startDate`=?,`active`=?,`answer`=?,`approve`=?,`color`=?,`completed`=?,`completionButton`=?,`completionMessage`=?,`dependencyGroupID`=?,`dependencyTaskID`=?,`groupID`=?,`icon`=?,`isUploaded`=?,`mustComplete`=?,`popups`=?,`reminderTime`=?,`requireApproval`=?,`serverID`=?,`stageCompleted`=?,`stageCompletion`=?,`stageDetails`=?,`startNextDay`=?,`taskDetails`=?,`taskFields`=?,`timeDependent`=?,`timeout`=?,`timestamp`=?,`trialID`=?,`trialType`=?,`expired`=? WHERE `taskID`=?";
  }
}
