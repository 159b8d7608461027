/*
 * Holds one popup's text, its two button titles and its dependency settings, filled by field name
 * because no key is annotated. All access goes through getters and setters that do no checks, so
 * each field keeps exactly what the JSON or a setter put there.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

public class PopupModel {

    /**
     * popupID is a long that reads 0 when the JSON omits it, so 0 cannot be told apart from a
     * missing ID.
     */
    private long popupID;
    private String title;
    private String body;
    private String initials;
    /**
     * date is stored as text, and this class parses no date format from it.
     */
    private String date;
    private String dynamicTag;

    /**
     * taskCompletion is kept as a String rather than a flag, so it is null when absent.
     */
    private String taskCompletion;
    /**
     * Dependency Task State
     */
    private dependencyStage dependencyState;

    /**
     * Gson maps these constants by their exact names, so the JSON must carry success, failure or
     * None with that casing. Any other string, or a missing key, leaves dependencyState null
     * rather than None, so null and None are two distinct states that readers can see.
     */
    public enum dependencyStage {
        success, failure, None
    }

    /**
     * dependency task ID
     */
    private long dependencyID;

    //button title
    private String failureButton;
    /**
     * successButton and failureButton are independent strings, and nothing in this class picks one
     * of them from dependencyState.
     */
    private String successButton;

    /**
     * Defaults to false when absent; its getter uses the is prefix, as isDefineImageValidity.
     */
    private boolean defineImageValidity;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getTaskCompletion() {
        return taskCompletion;
    }

    public void setTaskCompletion(String taskCompletion) {
        this.taskCompletion = taskCompletion;
    }

    public String getDynamicTag() {
        return dynamicTag;
    }

    public void setDynamicTag(String dynamicTag) {
        this.dynamicTag = dynamicTag;
    }

    public long getPopupID() {
        return popupID;
    }

    public void setPopupID(long popupID) {
        this.popupID = popupID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDependencyID() {
        return dependencyID;
    }

    public void setDependencyID(long dependencyID) {
        this.dependencyID = dependencyID;
    }

    public dependencyStage getDependencyState() {
        return dependencyState;
    }

    public void setDependencyState(dependencyStage dependencyState) {
        this.dependencyState = dependencyState;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSuccessButton() {
        return successButton;
    }

    public void setSuccessButton(String successButton) {
        this.successButton = successButton;
    }

    public String getFailureButton() {
        return failureButton;
    }

    public void setFailureButton(String failureButton) {
        this.failureButton = failureButton;
    }

    public boolean isDefineImageValidity() {
        return defineImageValidity;
    }

    public void setDefineImageValidity(boolean defineImageValidity) {
        this.defineImageValidity = defineImageValidity;
    }
}
