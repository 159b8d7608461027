/*
 * Runs the main screen, a navigation drawer whose selections go to the injected presenter. The
 * presenter answers through the MainContract.View methods, which switch the ViewFlipper child, the
 * toolbar title and the drawer highlight. prevSelectedItem holds the name of the last drawer entry
 * that owns a page, and it is applied again on resume, on drawer refresh and after a chat opens,
 * so the highlight matches the page still shown. The help and refresh menu items can only change
 * after onCreateOptionsMenu has stored the menu. Notification intents are checked in both onCreate
 * and onNewIntent, and upload results arrive as EventBus events on the main thread.
 */
package com.teltezo.claimit.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.framework.persistance.local.DrawerItem;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.appointment.AppointmentView;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.dashboard.DashboardView;
import com.teltezo.claimit.presentation.drawer.DrawerView;
import com.teltezo.claimit.presentation.help.HelpBottomSheetDialog;
import com.teltezo.claimit.presentation.profile.ProfileFragment;
import com.teltezo.claimit.presentation.settings.SettingsView;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocView;
import com.teltezo.claimit.presentation.tasks.TasksView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

/**
 * MainActivity is the drawer activity.
 * It hosts the Dashboard, Pending tasks, Appointments, Profile, Signed document, Requisition form
 * and Settings screens as child views of a ViewFlipper.
 */

public class MainActivity extends BaseActivity implements
		MainContract.View,
		DashboardView.DashboardViewListener,
		DrawerView.DrawerViewItemSelectedListener,
		TasksView.TaskViewListener {

	/**
	 * Indexes of ViewFlipper children used by the show methods; LOGOUT is instead compared with a
	 * drawer item's id in onItemSelected.
	 */
	private static final int DASHBOARD = 0;
	private final static int PENDING_TASKS = 1;
	private static int APPOINTMENTS = 2;
	private static int PROFILE = 3;
	private static int SIGNED_ECRF = 4;
	private static int REQUISITION_FORM = 5;
	private static int CHAT_WITH_STUDY = 6;
	private static int CHAT_WITH_IT_HELP = 7;
	private static int SETTINGS = 8;
	private static int LOGOUT = 9;
	/**
	 * The bound view fields are filled by ButterKnife.bind in onCreate and are null before that
	 * call.
	 */
	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.viewFlipper) ViewFlipper mViewFlipper;
	@BindView(R.id.dashboardView) DashboardView mDashboardView;
	@BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@BindView(R.id.settingsView)SettingsView settingsView;
	@BindView(R.id.singedDocView)SignedDocView singedDocView;
	@BindView(R.id.appointmentsView)
	AppointmentView appointmentsView;
	@BindView(R.id.drawerView)
	DrawerView mDrawerView;
	@BindView(R.id.myTasksView)
	TasksView mTaskView;
	/**
	 * Supplied by MainModule through injectView and built with this activity as its view.
	 */
	@Inject MainContract.Presenter presenter;

	/**
	 * Localized name of the drawer entry to highlight again; it starts as the dashboard name and
	 * changes only for entries that open a page in this activity, not for chat or logout.
	 */
	private String prevSelectedItem;
	/**
	 * Set by startUpdateService so that the next UploadEvent also reloads the dashboard list; that
	 * event clears it.
	 */
	private boolean isFromTimeline;
	/**
	 * Set by the presenter through setHelpDeskItems; navigateToChatActivity reads it by position,
	 * and the help sheet receives the whole list.
	 */
	private List<HelpDeskModel> helpDeskItems;
	/**
	 * Options menu stored in onCreateOptionsMenu; it is null until the system creates the menu.
	 */
	private Menu menu;

	@Override
	protected void injectView() {
		// Builds a MainModule subcomponent bound to this activity and fills the presenter field.
		App.getAppComponent()
				.plus(new MainModule(this))
				.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated; the bound views can only be used after
		// ButterKnife.bind two lines below.
		presenter.changeLocale();
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		prevSelectedItem = getResourceValue(R.string.dashboard);
		mDashboardView.setListener(this);
		mTaskView.setListener(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// The toggle ties the drawer to the toolbar's navigation icon, and syncState sets the icon
		// to match the drawer's current open or closed state.
		ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
				this,
				mDrawerLayout,
				mToolbar,
				R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
		actionBarDrawerToggle.syncState();
		settingsView.setupFragmentManager(this, getSupportFragmentManager());
		// The presenter starts only after the views, listeners and toolbar are ready, because it
		// drives them through the View methods.
		presenter.onCreate();
		// Handles a notification that launched the activity.
		checkNotification(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Repeats the notification check when an existing instance receives a new intent.
		checkNotification(intent);
	}

	// Opens the chat for a help desk notification, or the signed document screen for a typed notification
	private void checkNotification(Intent intent) {
		if (intent.hasExtra("bundle")) {
			Intent intent1 = new Intent(this, ChatActivity.class);
			intent1.putExtra("bundle", (HelpDeskModel) intent.getParcelableExtra("bundle"));
			startActivity(intent1);
		} else if (intent.hasExtra("type"))
			navigateToSignedDocument();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the current flipper index to the presenter, for example 0 when the dashboard is
		// showing.
		presenter.onResume(mViewFlipper.getDisplayedChild(), getString(R.string.default_title));
		mDrawerView.updateDrawer();
		mDrawerView.selectItem(prevSelectedItem);
	}

	@Override
	public void showDashboard() {
		mDrawerView.selectItem(getResourceValue(R.string.dashboard));
		mViewFlipper.setDisplayedChild(DASHBOARD);
	}

	@Override
	public void navigateToLoginScreen() {
		// Relaunches the app's launcher activity; CLEAR_TASK with NEW_TASK drops the current back
		// stack, so back does not return here.
		Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (mStartActivity != null) {
			mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(mStartActivity);
		finish();
	}

	@Override
	public void showProfile() {
		mDrawerView.selectItem(getResourceValue(R.string.drawer_profile));
		mViewFlipper.setDisplayedChild(PROFILE);
		mToolbar.setTitle(R.string.profile);
		showProfileFragment();
	}

	@Override
	public void navigateToChatActivity(String title) {
		Intent intent = new Intent(this, ChatActivity.class);
		// Item 0 is used for IT help and item 1 for every other title, so the list must hold at
		// least two entries, or get throws IndexOutOfBoundsException.
		if (title.equals(getResourceValue(R.string.drawer_it_help)))
			intent.putExtra("bundle", helpDeskItems.get(0));
		else
			intent.putExtra("bundle", helpDeskItems.get(1));
		startActivity(intent);
		// The chat opens in another activity, so the drawer highlight returns to the page that is
		// still shown.
		mDrawerView.selectItem(prevSelectedItem);
	}

	@Override
	public void showAppointments() {
		mDrawerView.selectItem(getResourceValue(R.string.drawer_appointments));
		mViewFlipper.setDisplayedChild(APPOINTMENTS);
		mToolbar.setTitle(R.string.appointments);
		appointmentsView.reInit();
	}

	@Override
	public void showMessages() {

	}

	@Override
	public void showPendingTasks() {
		mDrawerView.selectItem(getResourceValue(R.string.drawer_pending_tasks));
		mViewFlipper.setDisplayedChild(PENDING_TASKS);
		mToolbar.setTitle(R.string.pending_tasks);
	}

	@Override
	public void showSettings() {
		mDrawerView.selectItem(getResourceValue(R.string.drawer_settings));
		// SETTINGS is 8, so this shows child 6.
		mViewFlipper.setDisplayedChild(SETTINGS - 2);
		mToolbar.setTitle(getString(R.string.settings));
	}

	@Override
	public void showSignedDocScreen() {
		mToolbar.setTitle(R.string.signed_ecrf);
		mDrawerView.selectItem(getResourceValue(R.string.drawer_eic_document));
		mViewFlipper.setDisplayedChild(SIGNED_ECRF);
		// Stored here rather than in onItemSelected, because this page can also be reached from a
		// notification or from the dashboard.
		prevSelectedItem = getResourceValue(R.string.drawer_eic_document);
	}

	@Override
	public void showRequisitionForm() {
		mToolbar.setTitle(R.string.requisition_form);
		mDrawerView.selectItem(getResourceValue(R.string.drawer_requisition_form));
		mViewFlipper.setDisplayedChild(REQUISITION_FORM);
		prevSelectedItem = getResourceValue(R.string.drawer_requisition_form);
	}

	@Override
	public void setLocale(Token token) {
		// When setAppLocale returns true, the activity restarts with the same intent so that its
		// resources load in the new locale.
		if(setAppLocale(token)){
			Intent refresh = getIntent();
			finish();
			startActivity(refresh);
		}
	}

	@Override
	public void showHelpMenu(boolean show) {
		// Needs the menu stored by onCreateOptionsMenu; unlike the retry methods there is no null
		// check. presenter.initMenu runs right after the menu is stored.
		menu.findItem(R.id.action_help).setVisible(show);
	}

	@Override
	public void setHelpDeskItems(List<HelpDeskModel> helpDeskItems) {
		this.helpDeskItems = helpDeskItems;
	}

	@Override
	public void showError(String error) {
		Utils.showSnackBar(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
	}

	private void showProfileFragment() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.profileView,
						new ProfileFragment(),
						ProfileFragment.class.getCanonicalName())
				.commit();
	}

	@Override
	public void setTitleDate(String date) {
		// Upper-cases the date text supplied by the presenter.
		mToolbar.setTitle(date.toUpperCase());
	}

	@Override
	public void setDrawer(String title, String email) {
		// Only registers this activity as the drawer's selection listener; the name and email are
		// not used here.
		mDrawerView.setListener(this);
	}

	@Override
	public void dateChanged(LocalDate date) {
		// Forwards a dashboard date change to the presenter together with the default toolbar
		// title.
		presenter.dateTitleReceived(date, getString(R.string.default_title));
	}

	@Override
	public void navigateToMyTasks() {
		presenter.onPendingTasksClick();
		// Set after the presenter call so that later resumes highlight pending tasks again.
		prevSelectedItem = getResourceValue(R.string.drawer_pending_tasks);
	}

	@Override
	public void startUpdateService() {
		// The flag is read and reset by onEvent.
		isFromTimeline = true;
		startService();
	}

	@Override
	public void navigateToSignedDocument() {
		presenter.onSignedeCRFClick();
	}

	@Override
	public void showRetryView() {
		if (menu != null) menu.findItem(R.id.action_refresh).setVisible(true);
	}

	@Override
	public void hideRetryView() {
		if (menu != null) menu.findItem(R.id.action_refresh).setVisible(false);
	}

	@Override
	public void refreshDrawer() {
		mDrawerView.updateDrawer();
		mDrawerView.selectItem(prevSelectedItem);
	}

	@Override
	public void onItemSelected(DrawerItem item, boolean isChecked, boolean isChild) {
		// The drawer closes first for every selection. Entries are matched by their localized
		// names, except logout, which is matched by id 9. Signed document and requisition form set
		// prevSelectedItem in their show methods, and the chat entries leave it unchanged.
		mDrawerLayout.closeDrawers();
		if(item.getId() == LOGOUT)
			presenter.onLogoutClick();
		else if (item.getName().equals(getResourceValue(R.string.dashboard))) {
			presenter.onDashboardClick();
			prevSelectedItem = item.getName();
		}
		else if (item.getName().equals(getResourceValue(R.string.drawer_pending_tasks))){
			presenter.onPendingTasksClick();
			prevSelectedItem = item.getName();
		}
		else if (item.getName().equals(getResourceValue(R.string.drawer_appointments))){
			presenter.onAppointmentsClick();
			prevSelectedItem = item.getName();
		}
		else if (item.getName().equals(getResourceValue(R.string.drawer_profile))) {
			presenter.onProfileClick();
			prevSelectedItem = item.getName();
		}
		else if (item.getName().equals(getResourceValue(R.string.drawer_eic_document)))
			presenter.onSignedeCRFClick();
		else if (item.getName().equals(getResourceValue(R.string.drawer_requisition_form)))
			presenter.onRequisitionClick();
		else if (item.getName().equals(getResourceValue(R.string.drawer_settings)))  {
			presenter.onSettingClick();
			prevSelectedItem = item.getName();
		}
		else if (item.getName().equals(getResourceValue(R.string.drawer_study_team)))
			presenter.onChatWithStudyClick(item.getName());
		else if (item.getName().equals(getResourceValue(R.string.drawer_it_help)))
			presenter.onChatWithITDeskClick(item.getName());
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UploadEvent eventSignedUrlReceived) {
		// Each upload result hides progress and shows a toast on failure. The dashboard list is
		// reloaded only when startUpdateService started the upload, and the flag is reset either
		// way.
		hideProgress();
		if (!eventSignedUrlReceived.success)
			Utils.showToast(this, eventSignedUrlReceived.error);
		if (isFromTimeline && mDashboardView != null)
			mDashboardView.updateList();
		isFromTimeline = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored before initMenu so that the presenter's calls into showHelpMenu find a menu.
		this.menu = menu;
		getMenuInflater().inflate(R.menu.help_menu, menu);
		presenter.initMenu();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_help) {
			HelpBottomSheetDialog helpBottomSheetDialog = new HelpBottomSheetDialog();
			helpBottomSheetDialog.setHelpDeskItems(helpDeskItems);
			helpBottomSheetDialog.show(getSupportFragmentManager(), helpBottomSheetDialog.getClass().getCanonicalName());
		} else if (id == R.id.action_refresh){
			// Refresh from another page first returns to the dashboard; on the dashboard it syncs
			// directly.
			if(!mDashboardView.isShown())
				presenter.onDashboardClick();
			else
				mDashboardView.onSync();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Localized lookup; drawer entries are matched against these strings.
	 */
	private String getResourceValue(int stringId) {
		return getResources().getString(stringId);
	}
}
