/*
 * Describes one questionnaire question as parsed from data: its text in two languages, its type,
 * validations, choices, placeholders, date and time formatting, and the fields that make it
 * conditional on another answer. SerializedName annotations map snake_case and other data keys
 * onto camelCase fields, while the other fields use their own names as keys. Apart from the parsed
 * values, result holds an answer string that code reads and replaces through getResult and
 * setResult.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    /**
     * Starts as an empty string rather than null when the object is built through its no-argument
     * constructor, so readers can compare or append without a null check.
     */
    private String result = "";
    private String id;
    private String question;
    /**
     * Filled from the question_eng key and returned by getQuestionEng alongside the text held in
     * question.
     */
    @SerializedName("question_eng")
    private String questionEng;
    private String label;

    /**
     * The data key is validations; the field keeps an m prefix but its accessors drop it.
     */
    @SerializedName("validations")
    private List<Validation> mValidationList;

    /**
     * False unless the data supplies it; there is no setter, so only parsing can change it.
     */
    private boolean required = false;

    /**
     * Three detail keys fill a header, a body text and a button title, each with its own getter
     * and setter.
     */
    @SerializedName("detail_header")
    private String detailHeader;
    @SerializedName("detail_text")
    private String detailText;
    @SerializedName("detail_button")
    private String detailButtonTitle;

    public String getDynamicTag() {
        return dynamicTag;
    }

    public void setDynamicTag(String dynamicTag) {
        this.dynamicTag = dynamicTag;
    }

    /**
     * Declared after its accessors; it has no annotation, so its key is dynamicTag itself.
     */
    private String dynamicTag;

    private int position;

    private String conditionalId;

    private int no_of_textfields;

    /**
     * Read from the is_24_hour key; its accessor pair is named isIs24Hour and setIs24Hour.
     */
    @SerializedName("is_24_hour")
    private boolean is24Hour;

    @SerializedName("time_formatter")
    private String timeFormatter;

    /**
     * Both flags default to false; isConditional and isMultiple read them, and neither has a
     * setter.
     */
    private boolean isConditional, multiple;

    private String conditionalType;
    private String conditionalValue;

    /**
     * Mapped from answerDependencyValidations, a key that differs from the field name.
     */
    @SerializedName("answerDependencyValidations")
    private AnswerDependency answerDependency;

    /**
     * Kept as text rather than a number.
     */
    private String checkLimit;

    private boolean hasFollowUp;

    private List<Conditions> conditions;

    private String choicesTitle;

    private String placeholder;

    /**
     * Snake-case field read from the key input_type and exposed as getInputType and setInputType.
     */
    private String input_type;

    /**
     * Gson turns the type string into a Type constant through that enum's SerializedName values;
     * there is no setter.
     */
    private Type type;

    /**
     * The key placeHolders differs from the field name placeHoldersList.
     */
    @SerializedName("placeHolders")
    private List<PlaceHolder> placeHoldersList;


    /**
     * Filled from the key formate as a list of strings.
     */
    @SerializedName("formate")
    private List<String> formate;


    private DateFormat dateFormat;

    private List<Choice> choices;

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public String getTimeFormatter() {
        return timeFormatter;
    }

    public void setTimeFormatter(String timeFormatter) {
        this.timeFormatter = timeFormatter;
    }

    public AnswerDependency getAnswerDependency() {
        return answerDependency;
    }

    public void setAnswerDependency(AnswerDependency answerDependency) {
        this.answerDependency = answerDependency;
    }

    public String getInputType() {
        return input_type;
    }

    public void setInputType(String input_type) {
        this.input_type = input_type;
    }

    public Type getType() {
        return type;
    }

    public List<PlaceHolder> getPlaceHoldersList() {
        return placeHoldersList;
    }

    public void setPlaceHoldersList(List<PlaceHolder> placeHoldersList) {
        this.placeHoldersList = placeHoldersList;
    }
    public List<String> getFormate() {
        return formate;
    }

    public void setFormate(List<String> formate) {
        this.formate = formate;
    }

    public int getNo_of_textfields() {
        return no_of_textfields;
    }

    // Leaves the stored count unchanged.
    public void setNo_of_textfields(int no_of_textfields) {
    }

    public String getQuestion() {
        return question;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public int getPosition() {
        return position;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public boolean isConditional() {
        return isConditional;
    }

    public String getConditionalType() {
        return conditionalType;
    }

    public String getConditionalId() {
        return conditionalId;
    }

    public String getConditionalValue() {
        return conditionalValue;
    }

    public String getCheckLimit() {
        return checkLimit;
    }

    public void setCheckLimit(String checkLimit) {
        this.checkLimit = checkLimit;
    }

    public boolean isHasFollowUp() {
        return hasFollowUp;
    }

    public void setHasFollowUp(boolean hasFollowUp) {
        this.hasFollowUp = hasFollowUp;
    }

    public List<Conditions> getConditions() {
        return conditions;
    }

    public void setConditions(List<Conditions> conditions) {
        this.conditions = conditions;
    }

    public String getChoicesTitle() {
        return choicesTitle;
    }

    public void setChoicesTitle(String choicesTitle) {
        this.choicesTitle = choicesTitle;
    }

    public List<Validation> getValidationList() {
        return mValidationList;
    }

    public void setValidationList(List<Validation> mValidationList) {
        this.mValidationList = mValidationList;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getDetailHeader() {
        return detailHeader;
    }

    public void setDetailHeader(String detailHeader) {
        this.detailHeader = detailHeader;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getDetailButtonTitle() {
        return detailButtonTitle;
    }

    public void setDetailButtonTitle(String detailButtonTitle) {
        this.detailButtonTitle = detailButtonTitle;
    }

    public String getQuestionEng() {
        return questionEng;
    }

    public void setQuestionEng(String questionEng) {
        this.questionEng = questionEng;
    }

    @Override
    public String toString() {
        // Builds a multi-line summary of the question text followed by labeled conditional id,
        // flag, type and value, for example Age? then CONDITIONAL_ID: q1, CONDITIONAL: true,
        // CONDITIONAL TYPE: x, CONDITIONAL VALUE: y on separate lines; string concatenation prints
        // any null field as the word null.
        return question + "\n" + "CONDITIONAL_ID: " + conditionalId + "\n"
                + "CONDITIONAL: " + isConditional + "\n"
                + "CONDITIONAL TYPE: " + conditionalType + "\n"
                + "CONDITIONAL VALUE: " + conditionalValue;

    }
}
