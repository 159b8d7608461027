/*
 * Holds eight EicDetail sections with getters only. Being Serializable, it can travel whole in an
 * Intent or Bundle because EicDetail is Serializable too.
 */
package com.teltezo.claimit.framework.api.entity;

import java.io.Serializable;

/**
 * The informed-consent (EIC) introduction read from the user's EIC content, one section per
 * intro page.
 */
public class Eic implements Serializable {

    /**
     * Nothing in this class assigns the section fields, so a getter returns null for any section
     * left unset by whatever fills the object.
     */
    private EicDetail overview;

    private EicDetail dataGathering;

    private EicDetail privacy;

    private EicDetail dataUse;

    private EicDetail timeCommitment;

    private EicDetail studySurvey;

    private EicDetail studyTasks;

    private EicDetail withdrawing;

    public EicDetail getOverview() {
        return overview;
    }

    public EicDetail getDataGathering() {
        return dataGathering;
    }

    public EicDetail getPrivacy() {
        return privacy;
    }

    public EicDetail getDataUse() {
        return dataUse;
    }

    public EicDetail getTimeCommitment() {
        return timeCommitment;
    }

    public EicDetail getStudySurvey() {
        return studySurvey;
    }

    public EicDetail getStudyTasks() {
        return studyTasks;
    }

    public EicDetail getWithdrawing() {
        return withdrawing;
    }
}
