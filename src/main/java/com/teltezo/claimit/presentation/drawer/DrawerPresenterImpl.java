/*
 * Pulls data from the interactor and pushes it into the view; it keeps no state beyond those two
 * references.
 */
package com.teltezo.claimit.presentation.drawer;

import android.content.Context;

public class DrawerPresenterImpl implements DrawerContract.Presenter {
    private final DrawerContract.View view;
    private final DrawerContract.Interactor interactor;

    public DrawerPresenterImpl(DrawerView view, DrawerInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void init(Context context) {
        // The list is set first, then the header texts. The attachment flags are stored in the
        // view so it can forward them with later selections.
        view.setDrawer(interactor.provideDrawerItems(context));
        view.setName(interactor.getName());
        view.setEmail(interactor.getEmail());
        view.setParticipantID(interactor.getParticipantID());
        view.setTrialID(interactor.getTrialID(), interactor.getTrialName());
        view.setTrialHaveAttachments(interactor.isTrialHaveAttachments(), interactor.isTrialHasEIcDocument());
        // A screening id of 0 means the trial has no appointments, so the screening line is left
        // untouched.
        if(interactor.getScreeningID()!=0)
            view.setScreeningID(interactor.getScreeningID());
    }

    @Override
    public void logout() {
        view.logout(interactor.getLogoutItem());
    }

    @Override
    public boolean getIsRequisitionForm() {
        return interactor.isRequisitionForm();
    }

    @Override
    public void updateDrawerItems(Context context) {
        // Rebuilds only the entry list, which re-runs the lab-task check; the header texts are not
        // refreshed.
        view.setDrawer(interactor.provideDrawerItems(context));
    }
}
