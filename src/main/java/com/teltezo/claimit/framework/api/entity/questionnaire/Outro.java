/*
 * Read-only, package-private holder of an id, a uid, body text and a flag telling whether the body
 * is enabled; every value comes from parsing.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

import com.google.gson.annotations.SerializedName;

class Outro {
    private long id;
    private String uid;
    private String body;
    /**
     * The data key body_enabled fills this field; without that key the flag stays false.
     */
    @SerializedName("body_enabled")
    private boolean bodyEnabled;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getBody() {
        return body;
    }

    public boolean isBodyEnabled() {
        return bodyEnabled;
    }
}
