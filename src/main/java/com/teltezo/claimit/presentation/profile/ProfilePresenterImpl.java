/*
 * Connects ProfileView to ProfileInteractor: it fills the profile fields from interactor getters
 * and forwards the export result to the view's message.
 */
package com.teltezo.claimit.presentation.profile;

import com.teltezo.claimit.domain.interactor.Listener;

import java.io.File;

public class ProfilePresenterImpl implements ProfileContract.Presenter {

    private ProfileContract.View view;
    private ProfileContract.Interactor interactor;

    public ProfilePresenterImpl(ProfileView view, ProfileInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void init() {
        // Each getter reads the repository synchronously on the calling thread.
        view.showParticipantID(interactor.getParticipantID());
        view.showName(interactor.getName());
        view.showTrialName(interactor.getTrialName());
    }

    @Override
    public void exportDB(File file) {
        // Value true or false reaches showMessage; errors are only printed.
        interactor.exportDB(file, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                super.onNext(value);
                view.showMessage(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean isStudyCoordinator() {
        return interactor.isStudyCoordinatorVisible();
    }

}
