package com.teltezo.claimit.presentation.crydiary.models;

import java.util.List;

/**
 * The expanded row of one time slot: the "HH:mm" times that can be picked as start and end, the
 * chosen ones, and the states to choose from.
 */
public class ChildModel {

    private final List<String> startArray;
    private final List<String> endArray;
    private final List<StateModel> stateModelList;
    private String startTime;
    private String endTime;

    public ChildModel(List<String> startArray, List<String> endArray, List<StateModel> stateModelList) {
        this.startArray = startArray;
        this.endArray = endArray;
        this.stateModelList = stateModelList;
    }

    public List<String> getStartArray() {
        return startArray;
    }

    public List<String> getEndArray() {
        return endArray;
    }

    public List<StateModel> getStateModelList() {
        return stateModelList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
