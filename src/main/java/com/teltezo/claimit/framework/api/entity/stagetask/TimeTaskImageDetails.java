/*
 * Holds the display options for an image task as read from JSON: an image category, switches for a
 * timeline and a chart, chart and reference button titles, a reference image URL, an input type
 * string and a list of chart options. Several fields are spelled differently from their keys, so
 * the annotations, not the field names, decide what Gson binds.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.api.entity.imageuploadtask.ImageType;

import java.util.List;

public class TimeTaskImageDetails {

    /**
     * Gson reads image_category by constant name, so the JSON text must match one of these three
     * lowercase names exactly. Any other value leaves imageCategory null.
     */
    public enum ImageCategory {
        stool_images,
        diaper_images,
        product_image
    }

    @SerializedName("image_category")
    private ImageCategory imageCategory;

    /**
     * The key is showTimeline while the field is showTimeLine, so renaming the field keeps the
     * binding, but editing the annotation changes which key is read.
     */
    @SerializedName("showTimeline")
    private boolean showTimeLine;

    @SerializedName("showChart")
    private boolean showChart;

    @SerializedName("chartTitle")
    private String chartTitle;

    @SerializedName("chartButtonTitle")
    private String chartButtonTitle;

    /**
     * The key refImageURL feeds the field refImageUrl, and the accessors follow the field's
     * spelling.
     */
    @SerializedName("refImageURL")
    private String refImageUrl;

    @SerializedName("input_type")
    private String inputType;

    /**
     * The key refButtonTitle feeds the field refBUttonTitle, and its getter and setter keep that
     * field spelling.
     */
    @SerializedName("refButtonTitle")
    private String refBUttonTitle;

    /**
     * Null when chartOptions is absent. The accessors keep the m prefix, as getmChartOptionsList
     * and setmChartOptionsList.
     */
    @SerializedName("chartOptions")
    private List<ImageType> mChartOptionsList;


    public ImageCategory getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(ImageCategory imageCategory) {
        this.imageCategory = imageCategory;
    }

    public boolean isShowChart() {
        return showChart;
    }

    public void setShowChart(boolean showChart) {
        this.showChart = showChart;
    }

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public String getRefImageUrl() {
        return refImageUrl;
    }

    public void setRefImageUrl(String refImageUrl) {
        this.refImageUrl = refImageUrl;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getRefBUttonTitle() {
        return refBUttonTitle;
    }

    public void setRefBUttonTitle(String refBUttonTitle) {
        this.refBUttonTitle = refBUttonTitle;
    }

    public String getChartButtonTitle() {
        return chartButtonTitle;
    }

    public void setChartButtonTitle(String chartButtonTitle) {
        this.chartButtonTitle = chartButtonTitle;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<ImageType> getmChartOptionsList() {
        return mChartOptionsList;
    }

    public void setmChartOptionsList(List<ImageType> mChartOptionsList) {
        this.mChartOptionsList = mChartOptionsList;
    }
}
