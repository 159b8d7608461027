package com.teltezo.claimit.framework.api.entity.event;

/**
 * Posted when a push notification arrives: its type ("chat" for help-desk messages), the desk
 * (coordinator type, as a number in text) and the id the notification was shown under.
 */
public class EventTypeNotification {
    public String mNotificationType;
    public String mCoordinatorType;
    public int mNotificationID;

    public EventTypeNotification(String notificationType, String coordinatorType, int notificationID) {
        this.mNotificationType = notificationType;
        this.mCoordinatorType = coordinatorType;
        this.mNotificationID = notificationID;
    }
}
