/*
 * Declares the three roles of the navigation drawer: the interactor reads the session token, user
 * profile and stored lab tasks, the presenter copies that data into the view, and the view shows
 * it and reports taps back through a listener. The drawer module wires the implementations in this
 * package so that the presenter and the view refer to each other.
 */
package com.teltezo.claimit.presentation.drawer;

import android.content.Context;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.persistance.local.DrawerItem;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public interface DrawerContract {

    interface Presenter extends IBasePresenter {

        void logout();

        void init (Context context);

        boolean getIsRequisitionForm();

        void updateDrawerItems(Context context);

    }

    interface View extends IBaseView {
        void setDrawer(List<DrawerItem> items);
        void setName(String name);
        void setEmail (String charStudentLoginID);
        /**
         * The listener set here receives both ordinary item taps and the logout item, and the view
         * calls it without a null check, so it must be set before either happens.
         */
        void setListener(DrawerView.DrawerViewItemSelectedListener listener);
        void drawerItemSelected(DrawerItem item);
        void logout(DrawerItem item);
        void setParticipantID (String participantID);
        void setTrialID (int trialID, String trialName);
        void setScreeningID(int screeningID);
        void setTrialHaveAttachments(boolean trialHaveAttachment, boolean trialHasEIC);
    }

    interface Interactor extends IBaseInteractor {
        List<DrawerItem> provideDrawerItems(Context context);
        String getName();
        String getEmail();
        DrawerItem getLogoutItem();
        String getParticipantID();
        String getTrialName();
        int getTrialID();
        int getScreeningID();
        boolean isTrialHaveAttachments();
        boolean isTrialHasEIcDocument();
        boolean isRequisitionForm();
    }

}
