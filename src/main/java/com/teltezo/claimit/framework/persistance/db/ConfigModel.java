package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

/**
 * The participant's name and ID as stored at login, and the help text. Rows are keyed on an
 * auto-increment id.
 */
public class ConfigModel extends BaseRXModel {

    public long id;
    public String firstName;
    public String lastName;
    public String participantID;
    public String help;

    public ConfigModel() {
    }

    public ConfigModel(String firstName, String lastName, String participantID) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.participantID = participantID;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }
}
