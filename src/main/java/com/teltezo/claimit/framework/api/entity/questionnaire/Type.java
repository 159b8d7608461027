/*
 * Lists the question kinds; each constant's SerializedName gives the lowercase string used in the
 * data, such as yes-no for YES_NO and textarea for TEXT_AREA.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

import com.google.gson.annotations.SerializedName;

public enum  Type{
    @SerializedName("date")
    DATE,
    @SerializedName("time")
    TIME,
    @SerializedName("statement")
    STATEMENT,
    @SerializedName("rating")
    RATING,
    @SerializedName("yes-no")
    YES_NO,
    @SerializedName("list")
    LIST,
    @SerializedName("number")
    NUMBER,
    @SerializedName("textarea")
    TEXT_AREA,
    @SerializedName("textfield")
    TEXT_FIELD,
    @SerializedName("email")
    EMAIL,
    @SerializedName("phone")
    PHONE,
    @SerializedName("skip")
    SKIP,
    /**
     * The underscored name dynamic_textfield maps here; a type string matching none of these names
     * leaves the parsed field null under Gson.
     */
    @SerializedName("dynamic_textfield")
    DYNAMIC_TEXT_FIELD,
    @SerializedName("range")
    RANGE,
    @SerializedName("radio")
    RADIO

}
