/*
 * Holds one flat record from a server response, with fields for values that different kinds of
 * entries carry, side by side in one type. Gson builds instances by reflection: a JSON key reaches
 * a field through its @SerializedName when it has one, and otherwise through the field's own Java
 * name under Gson's default naming. Keys the JSON lacks leave fields at Java defaults: null for
 * reference types and 0 for int, long and float. Each getter or setter reads or writes one field,
 * with no checks, conversion or links between fields.
 */
package com.teltezo.claimit.framework.api.entity.response;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;

public class Answer {

    /**
     * Each int field here, such as logID, is filled from a JSON number. When the key is absent it
     * stays 0, so a real 0 and a missing value look the same to callers.
     */
    private int logID;
    private String date;
    private String day;
    private String identifier;
    private String initials;
    /**
     * Amounts and times are kept as Strings, so this class does no numeric parsing or range
     * checks. Gson stores a JSON number sent for such a key as its text, e.g. 2.5 becomes "2.5".
     */
    private String leftoverQuantity;
    private String feedStartTime;
    private String feedEndTime;

    private String name;
    private String state;
    @SerializedName("captured_time")
    private String capturedTime;
    private String question;
    private String description;
    /**
     * A single String, not a list; this class does not parse whatever structure the server puts in
     * it.
     */
    private String logEntries;

    private String lastLogTime;
    private String expiredDate;
    /**
     * expired, completed and discarded are ints rather than booleans, so Gson reads them as JSON
     * numbers.
     */
    private int expired;
    private int completed;
    private String completedDate;
    private String logDate;
    private int discarded;

    private String password;

    /**
     * bowelMovement is an int kept apart from bowelMovementDateTime, consistency and amount, which
     * are Strings. Nothing ties the four together, so each may be set or missing on its own.
     */
    private int bowelMovement;
    private String bowelMovementDateTime;
    private String consistency;
    private String amount;

    /**
     * No range is enforced on hotFlashLabel, so whatever integer the server sends is kept.
     */
    private int hotFlashLabel;
    private String time;
    private String color;
    /**
     * A long, so values past the int limit of 2147483647 still fit, e.g. 3000000000; if the key is
     * absent it reads 0.
     */
    private long createdAt;
    private String imageURL;
    private int resolved;
    private int valid;
    /**
     * The underscore is in the Java name itself, so default naming already matches the key
     * "file_name" with no annotation. The accessors keep that spelling as getFile_name and
     * setFile_name.
     */
    private String file_name;
    private String title;

    /**
     * Start and end month and year arrive as four separate Strings. No check keeps a month in
     * range or the end after the start.
     */
    private String startMonth;
    private String startYear;
    private String endMonth;
    private String endYear;
    private int currentlyTaking;
    private int imageAttached;

    private String quantity;
    private String reason;
    private String dozeUnit;
    /**
     * A float, so fractional amounts such as 0.5 keep their value, but anything needing more than
     * about seven significant digits is rounded.
     */
    private float doze;

    private String month;
    private String year;
    @SerializedName("time_duration")
    private String timeDuration;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("submitted_time")
    private String submittedTime;

    private String classification;
    @SerializedName("image_category")
    private TimeTaskImageDetails.ImageCategory imageCategory;

    private String comment;

    @SerializedName("submitted_for")
    private String submittedForCryDiary;

    private String submittedFor;

    private String submittedAt;

    private String submittedOn;

    /**
     * An int, so a "dayNo" value sent as text that is not an integer makes Gson's parse fail.
     */
    private int dayNo;

    /**
     * A long, so question ids above 2147483647 survive; if the key is absent it is 0.
     */
    @SerializedName("question_id")
    private long questionID;


    @SerializedName("question_date")
    private String questionDate;

    /**
     * Returns 0 both for a sent 0 and for a missing key.
     */
    public int getBowelMovement() {
        return bowelMovement;
    }

    public void setBowelMovement(int bowelMovement) {
        this.bowelMovement = bowelMovement;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSubmittedAt() {
        return submittedAt;
    }

    public void setSubmittedAt(String submittedAt) {
        this.submittedAt = submittedAt;
    }

    public String getLeftoverQuantity() {
        return leftoverQuantity;
    }

    public void setLeftoverQuantity(String leftoverQuantity) {
        this.leftoverQuantity = leftoverQuantity;
    }

    public String getFeedStartTime() {
        return feedStartTime;
    }

    public void setFeedStartTime(String feedStartTime) {
        this.feedStartTime = feedStartTime;
    }

    public String getFeedEndTime() {
        return feedEndTime;
    }

    public void setFeedEndTime(String feedEndTime) {
        this.feedEndTime = feedEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSubmittedFor() {
        return submittedFor;
    }

    public void setSubmittedFor(String submittedFor) {
        this.submittedFor = submittedFor;
    }

    /**
     * Returns the value of the "submitted_for" key, which is a different field from the one
     * getSubmittedFor returns.
     */
    public String getSubmittedForCryDiary() {
        return submittedForCryDiary;
    }

    public void setSubmittedForCryDiary(String submittedForCryDiary) {
        this.submittedForCryDiary = submittedForCryDiary;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }


    public String getSubmittedTime() {
        return submittedTime;
    }

    public void setSubmittedTime(String submittedTime) {
        this.submittedTime = submittedTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getImageAttached() {
        return imageAttached;
    }

    public void setImageAttached(int imageAttached) {
        this.imageAttached = imageAttached;
    }

    public String getConsistency() {
        return consistency;
    }

    public void setConsistency(String consistency) {
        this.consistency = consistency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public int getHotFlashLabel() {
        return hotFlashLabel;
    }

    public void setHotFlashLabel(int hotFlashLabel) {
        this.hotFlashLabel = hotFlashLabel;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public int getLogID() {
        return logID;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    public int getDiscarded() {
        return discarded;
    }

    public void setDiscarded(int discarded) {
        this.discarded = discarded;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getLastLogTime() {
        return lastLogTime;
    }

    public void setLastLogTime(String lastLogTime) {
        this.lastLogTime = lastLogTime;
    }

    public String getLogEntries() {
        return logEntries;
    }

    public void setLogEntries(String logEntries) {
        this.logEntries = logEntries;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBowelMovementDateTime() {
        return bowelMovementDateTime;
    }

    public void setBowelMovementDateTime(String bowelMovementDateTime) {
        this.bowelMovementDateTime = bowelMovementDateTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getResolved() {
        return resolved;
    }

    public void setResolved(int resolved) {
        this.resolved = resolved;
    }

    public int getCurrentlyTaking() {
        return currentlyTaking;
    }

    public void setCurrentlyTaking(int currentlyTaking) {
        this.currentlyTaking = currentlyTaking;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDozeUnit() {
        return dozeUnit;
    }

    public void setDozeUnit(String dozeUnit) {
        this.dozeUnit = dozeUnit;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns 0.0f when the JSON had no "doze" key.
     */
    public float getDoze() {
        return doze;
    }

    public void setDoze(float doze) {
        this.doze = doze;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns null when the response had no "image_category" key.
     */
    public TimeTaskImageDetails.ImageCategory getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(TimeTaskImageDetails.ImageCategory imageCategory) {
        this.imageCategory = imageCategory;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getCapturedTime() {
        return capturedTime;
    }

    public void setCapturedTime(String capturedTime) {
        this.capturedTime = capturedTime;
    }

    public long getQuestionID() {
        return questionID;
    }

    public void setQuestionID(long questionID) {
        this.questionID = questionID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Reads the answer field declared after these accessors; Java lets methods use a field
     * declared later in the class.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Declared below its accessors; field position has no effect on how Gson binds it to the
     * "answer" key.
     */
    private String answer;

    public String getQuestionDate() {
        return questionDate;
    }

    public void setQuestionDate(String questionDate) {
        this.questionDate = questionDate;
    }

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }


}
