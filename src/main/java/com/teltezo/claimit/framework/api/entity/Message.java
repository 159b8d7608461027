package com.teltezo.claimit.framework.api.entity;

/**
 * One help-desk chat message. Messages written by the study team carry the admin who sent them;
 * the participant's own messages have no admin id.
 */
public class Message {

    private long id;

    private String message;

    private String createdAt;

    private String adminID;

    private Admin admin;

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAdminID() {
        return adminID;
    }

    public Admin getAdmin() {
        return admin;
    }

    /**
     * The staff member who wrote a message.
     */
    public static class Admin {

        private String name;

        private String lastName;

        public String getName() {
            return name;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
