/*
 * Gives DBFlow the database's name, version, tables and upgrade steps, and builds all of them in
 * the constructor so the definition is complete when it is registered. The name and version come
 * from AppDatabase's constants, so raising the version there is what makes DBFlow run the
 * migrations.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database as AppDatabase describes it: claimitDB at version 8, with every table's
 * adapter and Migration3 to Migration8, each run when upgrading past its version. The app
 * registers it once at start: FlowManager.init(new AppDatabaseDefinition(context)).
 */
public class AppDatabaseDefinition extends DatabaseDefinition {

    public AppDatabaseDefinition(Context context) {
        super(context);
        // Each adapter is built with this definition, which ties its table to this database. A
        // table whose adapter is not added here cannot be reached through it.
        addModelAdapter(new Task_Table(this));
        addModelAdapter(new StageTask_Table(this));
        addModelAdapter(new SyncTable_Table(this));
        addModelAdapter(new Diary_Table(this));
        addModelAdapter(new OutOfService_Table(this));
        addModelAdapter(new ImageUpload_Table(this));
        addModelAdapter(new Medication_Table(this));
        addModelAdapter(new Allergies_Table(this));
        addModelAdapter(new HotFlashLog_Table(this));
        addModelAdapter(new StoolCharacteristicLog_Table(this));
        addModelAdapter(new BristolStoolLog_Table(this));
        addModelAdapter(new CryDiaryLog_Table(this));
        addModelAdapter(new FeedImageLog_Table(this));
        addModelAdapter(new FormulaConsumptionModel_Table(this));
        addModelAdapter(new LabAppointment_Table(this));
        addModelAdapter(new NotificationAlert_Table(this));
        addModelAdapter(new QuestionnaireResult_Table(this));
        addModelAdapter(new DynamicTags_Table(this));
        addModelAdapter(new ConfigModel_Table(this));

        // Migrations are keyed by version. For example, an upgrade from 5 to 8 runs the steps
        // registered at 6, 7 and 8, in that order.
        addMigration(3, new AppDatabase.Migration3());
        addMigration(4, new AppDatabase.Migration4());
        addMigration(5, new AppDatabase.Migration5());
        addMigration(6, new AppDatabase.Migration6());
        addMigration(7, new AppDatabase.Migration7());
        addMigration(8, new AppDatabase.Migration8());
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
