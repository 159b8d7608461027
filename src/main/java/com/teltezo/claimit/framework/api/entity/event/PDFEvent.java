/*
 * Carries a single check flag that is set at construction.
 */
package com.teltezo.claimit.framework.api.entity.event;

public class PDFEvent {
    public boolean check;

    public PDFEvent(boolean check) {
        this.check=check;

    }
}
