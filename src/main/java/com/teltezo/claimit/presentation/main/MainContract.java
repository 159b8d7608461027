/*
 * Defines the three roles of the main screen: MainActivity implements View, MainPresenterImpl
 * implements Presenter and MainInteractor implements Interactor. MainModule builds the presenter
 * from the activity and the interactor. Activity callbacks call Presenter methods, and the
 * presenter answers by calling View methods that switch pages or update the toolbar, drawer and
 * menu.
 */
package com.teltezo.claimit.presentation.main;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public interface MainContract {
	interface Interactor extends IBaseInteractor{
		/**
		 * Success, or an error such as being offline, is reported through the listener.
		 */
		void logout(Listener<String> listener);
		String getName();
		String getEmail();
		Token getToken();
		String getStageName();
		boolean isTrialEnd();
		/**
		 * True when the help button should be hidden.
		 */
		boolean disableHelpButton();
		boolean isHelpDeskAvailable();
		boolean isTrialHaveAppointments();
		boolean isTrialHasEIcDocument();
		List<HelpDeskModel> getHelpDeskItems();
	}
	interface Presenter extends IBasePresenter{
		void initMenu();
		void changeLocale();
		void onCreate();
		/**
		 * displayedChild is the ViewFlipper index currently shown, and pageTitle is the default
		 * toolbar title.
		 */
		void onResume(int displayedChild, String pageTitle);
		void daySelected(Date date);
		void monthChanged(Date date);
		void dateTitleReceived(LocalDate date, String defaultTitle);
		void onDashboardClick();
		void onPendingTasksClick();
		void onSettingClick();
		void onAppointmentsClick();
		void onMessagesClick();
		void onProfileClick();
		void onLogoutClick();
		void onSignedeCRFClick();
		void onRequisitionClick();
		void onChatWithStudyClick(String title);
		void onChatWithITDeskClick(String title);
	}
	interface View extends IBaseView{
		void showDashboard();
		void navigateToLoginScreen();
		void showSignedDocScreen();
		void showProfile();
		void navigateToChatActivity(String title);
		void showAppointments();
		void showMessages();
		void showPendingTasks();
		void showSettings();
		void showProgress();
		void hideProgress();
		void showRequisitionForm();
		void showError(String error);
		void showHelpMenu(boolean show);
		void setTitleDate(String date);
		/**
		 * Receives the stored token, from which the activity decides whether the app locale must
		 * change.
		 */
		void setLocale(Token token);
		void setDrawer(String name, String email);
		void setHelpDeskItems(List<HelpDeskModel> helpDeskItemList);
	}

}
