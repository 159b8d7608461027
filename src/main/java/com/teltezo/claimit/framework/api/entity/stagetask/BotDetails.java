/*
 * Holds four chat-related strings behind plain getters and setters. With no @SerializedName
 * annotations, under Gson's default naming each JSON key must equal its field name, such as
 * chatUrl.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

public class BotDetails {

    /**
     * All four stay null until they are set or read from JSON, and nothing here checks or combines
     * them.
     */
    private String chatUrl;
    private String chatEndValue;
    private String chatRestartValue;
    private String chatErrorValue;

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getChatEndValue() {
        return chatEndValue;
    }

    public void setChatEndValue(String chatEndValue) {
        this.chatEndValue = chatEndValue;
    }

    public String getChatRestartValue() {
        return chatRestartValue;
    }

    public void setChatRestartValue(String chatRestartValue) {
        this.chatRestartValue = chatRestartValue;
    }

    public String getChatErrorValue() {
        return chatErrorValue;
    }

    public void setChatErrorValue(String chatErrorValue) {
        this.chatErrorValue = chatErrorValue;
    }
}
