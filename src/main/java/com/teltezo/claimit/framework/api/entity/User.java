package com.teltezo.claimit.framework.api.entity;

/**
 * The participant as the server describes it when the participant ID is verified, kept in the
 * settings as JSON. The password and the hash of ID and password are set on the device after a
 * successful login; the hash lets the participant log in again offline.
 */
public class User {

    private String participantID;

    private String firstName;

    private String lastName;

    private String email;

    private String subDomain;

    private String eicContent;

    private String token;

    private boolean firstLogin;

    private String password;

    private String hash;

    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getEicContent() {
        return eicContent;
    }

    public String getToken() {
        return token;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
