/*
 * Converts LabAppointment objects to and from rows of the LabAppointment SQLite table for DBFlow,
 * with taskID as a primary key that the caller supplies rather than one that is generated. Static
 * Property objects name the columns for typed queries, the bind methods copy the public model
 * fields into positional statement parameters, and loadFromCursor copies a row back. All columns
 * are plain strings or numbers, so no type converters are used, and requisitionFormAvailable is
 * written as 1 or 0. The parsed appointmentData field has no column, so this adapter never writes
 * or reads it.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps LabAppointment to the `LabAppointment` table, keyed on taskID. ALL_COLUMN_PROPERTIES, the
 * SQL strings and the bind methods list the columns in the same order, because values are bound by
 * position.
 */
public final class LabAppointment_Table extends ModelAdapter<LabAppointment> {

  /**
   * This is the key column: getPrimaryConditionClause, delete and the WHERE of the update all
   * compare on it.
   */
  public static final Property<Long> taskID = new Property<Long>(LabAppointment.class, "taskID");

  public static final Property<String> appointmentDetails = new Property<String>(LabAppointment.class, "appointmentDetails");

  public static final Property<String> appointmentDateTime = new Property<String>(LabAppointment.class, "appointmentDateTime");

  public static final Property<Long> calendarID = new Property<Long>(LabAppointment.class, "calendarID");

  public static final Property<Boolean> requisitionFormAvailable = new Property<Boolean>(LabAppointment.class, "requisitionFormAvailable");

  public static final Property<String> requisitionFormURL = new Property<String>(LabAppointment.class, "requisitionFormURL");

  public static final Property<String> requisitionFormPath = new Property<String>(LabAppointment.class, "requisitionFormPath");

  public static final Property<String> status = new Property<String>(LabAppointment.class, "status");

  public static final Property<String> confirmDate = new Property<String>(LabAppointment.class, "confirmDate");

  public static final Property<String> questConfirmationID = new Property<String>(LabAppointment.class, "questConfirmationID");

  /**
   * Lists the ten columns with taskID first; the insert SQL, bindToInsertStatement and the
   * update's SET list use this same order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{taskID,appointmentDetails,appointmentDateTime,calendarID,requisitionFormAvailable,requisitionFormURL,requisitionFormPath,status,confirmDate,questConfirmationID};

  public LabAppointment_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LabAppointment> getModelClass() {
    return LabAppointment.class;
  }

  @Override
  public final LabAppointment newInstance() {
    return new LabAppointment();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With UPDATE OR REPLACE, a key collision would delete the other row and keep this one, but
    // the update writes the same taskID it selects by, so updating a single row meets no
    // collision.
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
  public final void bindToInsertValues(ContentValues values, LabAppointment model) {
    // Unlike the auto-id tables, the key itself is put here, so the caller must set taskID before
    // inserting, and a model left at 0 is stored under taskID 0.
    values.put("`taskID`", model.taskID);
    values.put("`appointmentDetails`", model.appointmentDetails);
    values.put("`appointmentDateTime`", model.appointmentDateTime);
    values.put("`calendarID`", model.calendarID);
    values.put("`requisitionFormAvailable`", model.requisitionFormAvailable ? 1 : 0);
    values.put("`requisitionFormURL`", model.requisitionFormURL);
    values.put("`requisitionFormPath`", model.requisitionFormPath);
    values.put("`status`", model.status);
    values.put("`confirmDate`", model.confirmDate);
    values.put("`questConfirmationID`", model.questConfirmationID);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LabAppointment model, int start) {
    // Positions start+1 to start+10 follow the column list of getCompiledStatementQuery, with the
    // key first.
    statement.bindLong(start + 1, model.taskID);
    statement.bindStringOrNull(start + 2, model.appointmentDetails);
    statement.bindStringOrNull(start + 3, model.appointmentDateTime);
    statement.bindLong(start + 4, model.calendarID);
    statement.bindLong(start + 5, model.requisitionFormAvailable ? 1 : 0);
    statement.bindStringOrNull(start + 6, model.requisitionFormURL);
    statement.bindStringOrNull(start + 7, model.requisitionFormPath);
    statement.bindStringOrNull(start + 8, model.status);
    statement.bindStringOrNull(start + 9, model.confirmDate);
    statement.bindStringOrNull(start + 10, model.questConfirmationID);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LabAppointment model) {
    // Parameters 1 to 10 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // This index must be 11, one past the ten SET parameters, which here include taskID itself.
    statement.bindLong(11, model.taskID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LabAppointment model) {
    statement.bindLong(1, model.taskID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LabAppointment model) {
    // A missing or NULL column reads as null, 0 or false.
    model.taskID = cursor.getLongOrDefault("taskID");
    // The JSON comes back as unparsed text, and loadFromCursor does not touch appointmentData, so
    // callers parse it again when they need it.
    model.appointmentDetails = cursor.getStringOrDefault("appointmentDetails");
    model.appointmentDateTime = cursor.getStringOrDefault("appointmentDateTime");
    model.calendarID = cursor.getLongOrDefault("calendarID");
    model.requisitionFormAvailable = cursor.getBooleanOrDefault("requisitionFormAvailable");
    model.requisitionFormURL = cursor.getStringOrDefault("requisitionFormURL");
    model.requisitionFormPath = cursor.getStringOrDefault("requisitionFormPath");
    model.status = cursor.getStringOrDefault("status");
    model.confirmDate = cursor.getStringOrDefault("confirmDate");
    model.questConfirmationID = cursor.getStringOrDefault("questConfirmationID");
  }

  @Override
  public final boolean exists(LabAppointment model, DatabaseWrapper wrapper) {
    // There is no shortcut for an unset key: every call runs a COUNT query on taskID, so a model
    // with taskID 0 reports true if a row with key 0 exists.
    return SQLite.selectCountOf()
    .from(LabAppointment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LabAppointment model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(taskID.eq(model.taskID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders, filled by bindToInsertStatement with start 0.
    return "INSERT OR IGNORE INTO `LabAppointment`(`taskID`,`appointmentDetails`,`appointmentDateTime`,`calendarID`,`requisitionFormAvailable`,`requisitionFormURL`,`requisitionFormPath`,`status`,`confirmDate`,`questConfirmationID`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // There is no AUTOINCREMENT, so keys come from the caller, and text columns such as status and
    // appointmentDateTime get no format check.
    return "CREATE TABLE IF NOT EXISTS `LabAppointment`(`taskID` INTEGER, `appointmentDetails` TEXT, `appointmentDateTime` TEXT, `calendarID` INTEGER, `requisitionFormAvailable` INTEGER, `requisitionFormURL` TEXT, `requisitionFormPath` TEXT, `status` TEXT, `confirmDate` TEXT, `questConfirmationID` TEXT, PRIMARY KEY(`taskID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // bindToDeleteStatement binds this parameter to taskID, so a delete removes the only row for
    // that task.
    return "DELETE FROM `LabAppointment` WHERE `taskID`=?";
  }

  @Override
  public final String getTableName() {
    return "`LabAppointment`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // All ten columns are written, so saving a model that was loaded earlier overwrites any newer
    // values in that row.
    return "UPDATE OR REPLACE `LabAppointment` SET `taskID`=?,`appointmentDetails`=?,`appointmentDateTime`=?,`calendarID`=?,`requisitionFormAvailable`=?,`requisitionFormURL`=?,`requisitionFormPath`=?,`status`=?,`confirmDate`=?,`questConfirmationID`=? WHERE `taskID`=?";
  }
}
