package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

/**
 * A record of a background sync run, keyed on its id (the run's time in milliseconds).
 */
public class SyncTable extends BaseRXModel {

    public long id;
    /**
     * The tag of the job that ran.
     */
    public String tag;
    public boolean synced;

    public SyncTable() {
    }

    public SyncTable(long id, String tag, boolean synced) {
        this.id = id;
        this.tag = tag;
        this.synced = synced;
    }
}
