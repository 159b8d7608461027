package com.teltezo.claimit.framework.api.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of an updateData call: the participant's stages and tasks, the device diagnostics and
 * the dynamic tags, with the device's local time and the sync version they were built from.
 */
public class Upload {

    private String currentTime;

    @SerializedName("access_token")
    private String accessToken;

    private int versionID;

    private List<StageRequest> stages;

    private List<TaskRequest> tasks;

    private Diagnostics diagnostics;

    private List<DynamicTagModel> dynamicTags;

    public Upload(String currentTime, String accessToken, int versionID, List<StageRequest> stages,
                  List<TaskRequest> tasks, Diagnostics diagnostics, List<DynamicTagModel> dynamicTags) {
        this.currentTime = currentTime;
        this.accessToken = accessToken;
        this.versionID = versionID;
        this.stages = stages;
        this.tasks = tasks;
        this.diagnostics = diagnostics;
        this.dynamicTags = dynamicTags;
    }
}
