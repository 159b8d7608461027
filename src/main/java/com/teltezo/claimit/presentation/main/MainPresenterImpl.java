/*
 * Drives the main screen by forwarding each menu or navigation callback to the matching view
 * method, and builds the dashboard header from today's date and the stage name. The interactor
 * supplies the user name, email, help-menu flags, the token used for the locale and the logout
 * operation, and the presenter relays each result to the view. The last header built is kept in
 * currentDateTitle so that returning to the dashboard can restore it, and one is built on demand
 * if none exists yet. Logout shows progress first and hides it on both success and error.
 */
package com.teltezo.claimit.presentation.main;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.Token;

import java.util.Date;

import org.joda.time.LocalDate;

public class MainPresenterImpl implements MainContract.Presenter {

    private MainContract.View view;
    private MainContract.Interactor interactor;

    /**
     * Holds the last header built by onResume or dateTitleReceived. It stays empty until one of
     * them runs, and onDashboardClick treats that empty value as its signal to build one.
     */
    private String currentDateTitle = "";

    public MainPresenterImpl(MainContract.View view, MainContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onDashboardClick() {
        view.showDashboard();

        // Before any header exists, this builds one with an empty fallback text. If the stage name
        // is also empty, the result is just the date followed by "- ".
        if (TextUtils.isEmpty(currentDateTitle)) {
            onResume(0, "");
        }
        view.setTitleDate(currentDateTitle);
    }

    @Override
    public void onCreate() {
        view.setDrawer(interactor.getName(), interactor.getEmail());
    }

    @Override
    public void onResume(int page, String dummy) {
        // Only page 0 gets a header; any other page leaves both the view and currentDateTitle
        // unchanged.
        if(page == 0){

            String title = formatDateTitle(dummy);
            view.setTitleDate(title);

            currentDateTitle = title;
        }
    }

    @Override
    public void onPendingTasksClick() {
        view.showPendingTasks();
    }

    @Override
    public void onAppointmentsClick() {
        view.showAppointments();
    }

    @Override
    public void onMessagesClick() {
        view.showMessages();
    }

    @Override
    public void onProfileClick() {
        view.showProfile();
    }

    @Override
    public void onSignedeCRFClick() {
        view.showSignedDocScreen();
    }

    @Override
    public void onRequisitionClick() {
        view.showRequisitionForm();
    }

    @Override
    public void initMenu() {

        boolean isDisabled = interactor.disableHelpButton();

        // The help menu is visible exactly when the interactor does not disable it.
        view.showHelpMenu(!isDisabled);

        if (interactor.isHelpDeskAvailable()) {
            view.setHelpDeskItems(interactor.getHelpDeskItems());
        }
    }

    @Override
    public void changeLocale() {

        Token token = interactor.getToken();
        if (token != null) {
            view.setLocale(interactor.getToken());
        }
    }

    @Override
    public void onChatWithStudyClick(String item) {
        view.navigateToChatActivity(item);
    }

    @Override
    public void onChatWithITDeskClick(String item) {
        view.navigateToChatActivity(item);
    }

    @Override
    public void onSettingClick() {
        view.showSettings();
    }

    @Override
    public void onLogoutClick() {
        view.showProgress();

        // Both callbacks hide the progress shown above. Only success moves on to the login screen,
        // while an error keeps the user here and shows the message.
        interactor.logout(new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                MainPresenterImpl.this.view.hideProgress();
                MainPresenterImpl.this.view.navigateToLoginScreen();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MainPresenterImpl.this.view.hideProgress();

                MainPresenterImpl.this.view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void daySelected(Date date) {
    }

    @Override
    public void monthChanged(Date date) {

    }

    @Override
    public void dateTitleReceived(LocalDate date, String dummyText) {
        String title = formatDateTitle(dummyText);
        view.setTitleDate(title);

        currentDateTitle = title;
    }

    /**
     * Prefers the interactor's stage name and falls back to the given text only when the stage
     * name is empty, so getStageName must not return null. The result is today's date as dd MMM
     * yyyy, a space, "- " and the chosen text; for example, stage "Screening" gives "<date> -
     * Screening".
     */
    private String formatDateTitle(String dummy) {

        String stageName = interactor.getStageName();
        String title = (stageName.isEmpty()? dummy: interactor.getStageName());
        title = "- " + title;

        return String.format("%s %s", LocalDate.now().toString("dd MMM yyyy"), title);
    }
}
