package com.teltezo.claimit.presentation.hotflashlog.model;

/**
 * One recorded period of a hot flash log: the counts per severity between fromTime and toTime.
 * Stored as JSON (Gson) in HotFlashLog's entries column and sent as is to the server.
 */
public class HotFlashLogEntry {

    private String fromTime;
    private String toTime;
    /**
     * When the entry was made, with the zone offset.
     */
    private String logEntryTime;
    private int mild;
    private int moderate;
    private int severe;
    private int verySevere;

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setLogEntryTime(String logEntryTime) {
        this.logEntryTime = logEntryTime;
    }

    public int getMild() {
        return mild;
    }

    public void setMild(int mild) {
        this.mild = mild;
    }

    public int getModerate() {
        return moderate;
    }

    public void setModerate(int moderate) {
        this.moderate = moderate;
    }

    public int getSevere() {
        return severe;
    }

    public void setSevere(int severe) {
        this.severe = severe;
    }

    public int getVerySevere() {
        return verySevere;
    }

    public void setVerySevere(int verySevere) {
        this.verySevere = verySevere;
    }
}
