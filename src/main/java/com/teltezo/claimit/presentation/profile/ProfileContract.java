package com.teltezo.claimit.presentation.profile;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;

import java.io.File;

/**
 * Profile screen: participant ID, name and trial, and a copy of the local database for support.
 */
public interface ProfileContract {

    interface View {
        void showParticipantID(String participantID);

        void showName(String name);

        void showTrialName(String trialName);

        void showMessage(Boolean isExported);
    }

    interface Presenter {
        void init();

        void exportDB(File file);

        boolean isStudyCoordinator();
    }

    interface Interactor extends IBaseInteractor {
        String getParticipantID();

        String getName();

        String getTrialName();

        int getTrialID();

        boolean isStudyCoordinatorVisible();

        /**
         * Copies the database file and the stored preferences to external storage; the listener
         * gets whether it worked.
         */
        void exportDB(File file, Listener<Boolean> listener);
    }
}
