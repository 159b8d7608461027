/*
 * Builds the drawer's menu entries and header values from the settings repository's token and
 * user, plus the locally stored lab task list. The entry list depends on flags in the token and on
 * whether any lab task has a requisition form, so it is built anew on each request. Each entry
 * carries a fixed numeric id from the constants below, which the selection listener can use to
 * tell entries apart.
 */
package com.teltezo.claimit.presentation.drawer;

import android.content.Context;

import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.framework.persistance.local.DrawerItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrawerInteractor extends BaseInteractor implements DrawerContract.Interactor {
    private final ISettingsRepository repository;
    /**
     * Fixed ids for each entry. They do not match list positions, because optional entries may be
     * skipped: with no appointments, Profile sits at position 2 but keeps id 3.
     */
    private static final int DASHBOARD = 0;
    private static final int PENDING_TASKS = 1;
    private static int APPOINTMENTS = 2;
    private static int PROFILE = 3;
    private static int SIGNED_ECRF = 4;
    private static int REQUISITION_FORM = 5;
    private static int CHAT_WITH_STUDY = 6;
    private static int CHAT_WITH_IT_HELP = 7;
    private static int SETTINGS = 8;
    private static int LOGOUT = 9;


    @Inject
    public DrawerInteractor(ILogger logger, IClaimITApi api, SubscriptionBag bag, ISettingsRepository repository) {
        super(logger, api, bag);
        this.repository = repository;
    }

    @Override
    public List<DrawerItem> provideDrawerItems(Context context) {
        List<DrawerItem> drawers = new ArrayList<>();
        drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_dashboard),"ic_dashboard", DASHBOARD));
        drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_pending_tasks),"ic_pending_task", PENDING_TASKS));
        if (repository.getToken().isTrialHasAppointments()) {
            drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_appointments),"ic_appointments", APPOINTMENTS));
        }
        drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_profile),"ic_profile", PROFILE));

        if (repository.getToken().isHasEicDocuments()) {
            drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_eic_document),"ic_my_tasks", SIGNED_ECRF));
        }
        if (isRequisitionForm()) {
            drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_requisition_form),"ic_my_tasks", REQUISITION_FORM));
        }
        if (repository.getToken().getChat().isStudyCoordinator()) {
            drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_study_team),"ic_chat_normal", CHAT_WITH_STUDY));
        }
        if (repository.getToken().getChat().isItHelpDesk()) {
            drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_it_help),"ic_chat_normal", CHAT_WITH_IT_HELP));
        }
        drawers.add(provideDrawerItem(getResourceValue(context, R.string.drawer_settings),"ic_setting", SETTINGS));
        return drawers;
    }

    @Override
    public String getName() {
        // Only the upper-cased first letter of the first name is kept. Outside trial 7 the last
        // name is shown in full and upper-cased, so first name "abc" and last name "def" give "A
        // DEF".
        String firstName = repository.getUser().getFirstName().substring(0,1).toUpperCase();
        // Trial 7 shows initials of first name, father's and mother's last names
        if(getTrialID() == 7){
            // Here the father's last name comes from the token and the third initial from the
            // user's last name, giving three single letters such as "A B C".
            String lastName = repository.getToken().getFatherLastName().substring(0,1).toUpperCase();
            String motherName = repository.getUser().getLastName().substring(0,1).toUpperCase();
            return  firstName + " " +lastName+" " + motherName;
        }
        return firstName + " " + repository.getUser().getLastName().toUpperCase();

    }
    @Override
    public String getEmail() {
        return repository.getUser().getEmail();
    }

    @Override
    public DrawerItem getLogoutItem() {
        // Only the id is set; the name and icon stay unset. The item travels the same listener
        // path as a tapped entry.
        DrawerItem item = new DrawerItem();

        item.setId(LOGOUT);
        return item;
    }

    @Override
    public String getParticipantID() {
        return repository.getParticipatePin();
    }

    @Override
    public String getTrialName() {
        return repository.getToken().getTrialName();
    }

    @Override
    public int getTrialID() {
        // Returns -1 when no token is stored. Otherwise the token's trial id string is parsed, so
        // a non-numeric value throws NumberFormatException.
        Token token = repository.getToken();
        if (token != null) {
            return Integer.parseInt(token.getTrialID());
        }
        return -1;
    }

    @Override
    public int getScreeningID() {
        // Yields 0 when the trial has no appointments, and the presenter treats 0 as "no screening
        // id to show".
        if (repository.getToken().isTrialHasAppointments()) {
            return repository.getToken().getScreeningId();
        }
        return 0;
    }

    @Override
    public boolean isTrialHaveAttachments() {
        return repository.getToken().isTrialHasAppointments();
    }

    @Override
    public boolean isTrialHasEIcDocument() {
        return repository.getToken().isHasEicDocuments();
    }

    @Override
    public boolean isRequisitionForm() {
        // Returns true as soon as any stored lab task has a requisition form available; a null or
        // empty list gives false.
        List<LabAppointment> labTaskList= DatabaseHelper.getLabTaskList();
        if (labTaskList != null && !labTaskList.isEmpty()) {
            for (LabAppointment labAppointment : labTaskList) {
                if (labAppointment.isRequisitionFormAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    private DrawerItem provideDrawerItem(String name, String icon, int id) {
        DrawerItem item = new DrawerItem();
        item.setName(name);
        item.setIcon(icon);
        item.setId(id);
        // Only the Dashboard entry starts selected, so a freshly built list highlights it.
        item.setSelected(id == DrawerInteractor.DASHBOARD);
        return item;
    }

    private String getResourceValue(Context context, int resource) {
        // Looks the string up in the given context's resources, so labels follow that context's
        // configuration.
        return context.getResources().getString(resource);
    }
}
