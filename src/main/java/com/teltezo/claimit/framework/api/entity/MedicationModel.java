package com.teltezo.claimit.framework.api.entity;

import java.util.List;

/**
 * The "medication" object of a medication task's details: the units and daily frequencies the
 * participant picks from.
 */
public class MedicationModel {

    private List<String> units;

    private List<String> dailyFrequency;

    public List<String> getUnits() {
        return units;
    }

    public List<String> getDailyFrequency() {
        return dailyFrequency;
    }
}
