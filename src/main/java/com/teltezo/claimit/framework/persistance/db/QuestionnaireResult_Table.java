/*
 * Converts QuestionnaireResult objects to and from rows of a SQLite table whose id column is
 * assigned by SQLite. Inserts bind only the four data columns, after which updateAutoIncrement
 * copies the new id into the model. Updates, deletes and existence checks all select the row by
 * that id, so they reach the row only once the model holds it. Date goes through the adapter's
 * LocalDateConverter and is stored as text; the other fields are stored as they are.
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
import com.teltezo.claimit.framework.persistance.db.converters.LocalDateConverter;

import org.joda.time.LocalDate;

/**
 * Maps QuestionnaireResult to the `QuestionnaireResult` table, keyed on the auto-increment id.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods list the columns in the same order,
 * because values are bound by position.
 */
public final class QuestionnaireResult_Table extends ModelAdapter<QuestionnaireResult> {

  public static final Property<Long> id = new Property<Long>(QuestionnaireResult.class, "id");

  /**
   * The converter comes from the adapter FlowManager holds for the model class, so the property
   * converts only once that adapter is registered.
   */
  public static final TypeConvertedProperty<String, LocalDate> Date = new TypeConvertedProperty<String, LocalDate>(QuestionnaireResult.class, "Date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((QuestionnaireResult_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterLocalDateConverter;
        }
      });

  public static final Property<String> questionnaire = new Property<String>(QuestionnaireResult.class, "questionnaire");

  public static final Property<String> responses = new Property<String>(QuestionnaireResult.class, "responses");

  public static final Property<Long> taskID = new Property<Long>(QuestionnaireResult.class, "taskID");

  /**
   * id is listed first although the insert SQL and insert binds leave it out; only the update and
   * delete SQL use it, in their WHERE.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,Date,questionnaire,responses,taskID};

  private final LocalDateConverter typeConverterLocalDateConverter = new LocalDateConverter();

  public QuestionnaireResult_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<QuestionnaireResult> getModelClass() {
    return QuestionnaireResult.class;
  }

  @Override
  public final QuestionnaireResult newInstance() {
    return new QuestionnaireResult();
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
  public final void updateAutoIncrement(QuestionnaireResult model, Number id) {
    // Receives the id SQLite gave the inserted row; without it model.id stays 0, and later updates
    // and deletes match no row.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, QuestionnaireResult model) {
    // id is not put, so SQLite assigns it; a null date is put as NULL.
    values.put("`Date`", model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    values.put("`questionnaire`", model.questionnaire);
    values.put("`responses`", model.responses);
    values.put("`taskID`", model.taskID);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, QuestionnaireResult model, int start) {
    // Positions start + 1 to start + 4 follow the column list of getCompiledStatementQuery.
    statement.bindStringOrNull(start + 1, model.date != null ? typeConverterLocalDateConverter.getDBValue(model.date) : null);
    statement.bindStringOrNull(start + 2, model.questionnaire);
    statement.bindStringOrNull(start + 3, model.responses);
    statement.bindLong(start + 4, model.taskID);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, QuestionnaireResult model) {
    // Parameters 1 to 4 are the SET list; the key follows for the WHERE.
    bindToInsertStatement(statement, model, 0);
    // id is not in the SET list, so an update can never change a row's id.
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, QuestionnaireResult model) {
    // Deleting a model still at id 0 removes nothing, since AUTOINCREMENT ids begin at 1.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, QuestionnaireResult model) {
    // A missing or NULL column reads as null, 0 or false.
    model.id = cursor.getLongOrDefault("id");
    model.date = typeConverterLocalDateConverter.getModelValue(cursor.getStringOrDefault("Date"));
    model.questionnaire = cursor.getStringOrDefault("questionnaire");
    // responses is loaded as the raw string; nothing here parses the JSON.
    model.responses = cursor.getStringOrDefault("responses");
    model.taskID = cursor.getLongOrDefault("taskID");
  }

  @Override
  public final boolean exists(QuestionnaireResult model, DatabaseWrapper wrapper) {
    // A model that was never inserted still has id 0.
    return model.id > 0 && SQLite.selectCountOf()
    .from(QuestionnaireResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(QuestionnaireResult model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id column is compared with the model's long id directly, as id needs no conversion.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Four placeholders with id left out, filled through bindToInsertStatement.
    return "INSERT OR IGNORE INTO `QuestionnaireResult`(`Date`,`questionnaire`,`responses`,`taskID`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `QuestionnaireResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Date` TEXT, `questionnaire` TEXT, `responses` TEXT, `taskID` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `QuestionnaireResult` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`QuestionnaireResult`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders: four for SET, then id for the WHERE, as bound by bindToUpdateStatement.
    return "UPDATE OR REPLACE `QuestionnaireResult` SET `Date`=?,`questionnaire`=?,`responses`=?,`taskID`=? WHERE `id`=?";
  }
}
