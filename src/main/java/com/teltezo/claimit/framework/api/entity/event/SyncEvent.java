/*
 * Holds one sync flag supplied when the event is constructed.
 */
package com.teltezo.claimit.framework.api.entity.event;

public class SyncEvent {
    public boolean sync;

    public SyncEvent(boolean sync) {
        this.sync = sync;
    }
}
