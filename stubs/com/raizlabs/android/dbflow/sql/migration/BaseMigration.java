// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One step of a database upgrade. A DatabaseDefinition registers it under the version it brings
 * the database to, and runs it inside the upgrade's transaction.
 */
public abstract class BaseMigration {

    public abstract void migrate(DatabaseWrapper database);
}
