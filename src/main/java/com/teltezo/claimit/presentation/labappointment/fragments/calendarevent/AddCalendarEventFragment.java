/*
 * Lets the user add a booked appointment to a Google calendar on the device. It reads the
 * appointment details and task id from its arguments, shows date, times, zone and location, and
 * requests calendar permissions. Once permission is granted, it opens an account picker; the
 * chosen account name then drives a provider query for a calendar that account owns. Confirming
 * the dialog hands details, calendarID, title and the all-day flag to the presenter, which reports
 * back through calendarEntryAdded. The state shared across these steps is details, taskID,
 * targetAccountName and calendarID.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.AccountPicker;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class AddCalendarEventFragment extends BaseFragment implements AddCalendarEventContract.View {

    /**
     * Bound views are filled by ButterKnife.bind in onCreateView and nulled again in onDestroyView
     * through unbinder.
     */
    @BindView(R.id.tvAccountName)
    TextView tvAccountName;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvTZName)
    TextView tvTZName;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.etEventTitle)
    EditText etEventTitle;
    @BindView(R.id.switchAllDay)
    SwitchCompat switchAllDay;
    @BindView(R.id.btnAddEvent)
    Button btnAddEvent;
    @Inject
    AddCalendarEventContract.Presenter presenter;
    Unbinder unbinder;
    /**
     * calendarID holds the chosen calendar's row id as decimal text, or null when no owned
     * calendar matched; targetAccountName is the name returned by the account picker.
     */
    private String calendarID, targetAccountName;

    /**
     * Request code that links the account picker's result back to onActivityResult.
     */
    private static final int GET_ACCOUNT_NAME_REQUEST = 1112;

    private AppointmentDetails details;
    private long taskID;

    @Override
    protected void injectView() {
        // Builds the subcomponent from AddCalendarEventModule bound to this fragment, which fills
        // the presenter field.
        App.getAppComponent().plus(new AddCalendarEventModule(this)).inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mFragmentNavigation is set only when the host implements FragmentNavigation; otherwise
        // it keeps its previous value.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_calendar_event, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener re-reads the switch state rather than using isChecked; both hold the same
        // value here.
        switchAllDay.setOnCheckedChangeListener((buttonView, isChecked) -> setDates(switchAllDay.isChecked()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.make_appointment));

        // details stays null without arguments or without the "bundle" parcelable, and then
        // nothing is shown and no permission is requested.
        if (getArguments() != null) {
            details = getArguments().getParcelable("bundle");
            taskID = getArguments().getLong("id");
        }

        if (details != null) {
            checkPermission();

            tvLocation.setText(details.getModel().getSiteName());
            setDates(switchAllDay.isChecked());


        }

    }

    @OnClick(R.id.tvAccountName)
    void onAccountClick() {
        checkPermission();
    }

    private void setDates(boolean isChecked) {
        // The end time is fixed at 30 minutes after the start; for example, a 10:45 start shows
        // "10:45 AM" and "11:15 AM", since hh formats a 12-hour clock.
        DateTime appointmentDateTime = new DateTime(details.getTimeStamp());
        DateTime appointmentEndDateTime = appointmentDateTime.plusMinutes(30);

        // All-day mode blanks the date and both times, but the zone label below is set in both
        // modes.
        if (isChecked) {
            tvStartDate.setText("");
            tvStartTime.setText("");
            tvEndTime.setText("");
        } else {
            // The date text comes from details.getLocalDate(), while the times are formatted from
            // the timestamp.
            tvStartDate.setText(details.getLocalDate());
            tvStartTime.setText(appointmentDateTime.toString("hh:mm a"));
            tvEndTime.setText(appointmentEndDateTime.toString("hh:mm a"));
        }

        tvTZName.setText(appointmentDateTime.getZone().getID());

    }

    private void checkPermission() {

        // Returns without prompting while the fragment is not visible.
        if (!isVisible()) return;

        // requestEachCombined emits one result for both permissions: granted only when both are
        // granted, and carrying a rationale flag when either should be explained.
        new RxPermissions(getActivity())
                .requestEachCombined(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR)
                .subscribe(permission -> {
                    if (permission.granted) {
                        getAccount();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Snackbar snackbar = Utils.showSnackBar(getActivity().findViewById(android.R.id.content),
                                getString(R.string.allow_storage_calendar_permission), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, view -> checkPermission());
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        // Five lines let the long permission message show in full within the
                        // snackbar.
                        textView.setMaxLines(5);
                        snackbar.show();
                    } else {
                        // This branch covers a denial with no rationale to show, so the action
                        // opens the app's settings screen instead of asking again.
                        Snackbar snackbar = Utils.showSnackBar(getActivity().findViewById(android.R.id.content),
                                "You must approve the calendar permission from the app settings on your device.", Snackbar.LENGTH_LONG)
                                .setAction(R.string.settings, view -> startActivity(new Intent(android.provider.Settings
                                        .ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.obvio.claimit"))));
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    @OnClick(R.id.btnAddEvent)
    void onClick() {
        String title = Utils.getText(etEventTitle);
        // Both an account and a title are required; a missing account is reported before a missing
        // title, so with an account chosen and an empty title the user sees the title message.
        if (!TextUtils.isEmpty(targetAccountName) && !TextUtils.isEmpty(title)) {
            showDialog();
        } else if (TextUtils.isEmpty(targetAccountName)) {
            showError("Please choose an account.");
        } else
            showError("Please enter the event title.");
    }


    private void getAccount() {

        // Limits the picker to Google accounts, matching the account type used in the calendar
        // query.
        String[] type = new String[]{"com.google"};

        Intent i;

        try {
            i = AccountPicker.newChooseAccountIntent(
                    null, null, type, false,
                    null, null, null, null);

            // Started from the host activity, so the result arrives in the activity's
            // onActivityResult and reaches this fragment only when the activity passes it on.
            getActivity().startActivityForResult(i, GET_ACCOUNT_NAME_REQUEST);
        } catch (ActivityNotFoundException e) {
            // If no activity can show the picker, the failure is only logged and no account is
            // chosen.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for GET_ACCOUNT_NAME_REQUEST is handled; an empty account name
        // leaves the screen and calendarID unchanged.
        if (requestCode == GET_ACCOUNT_NAME_REQUEST && resultCode == Activity.RESULT_OK) {
            targetAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

            if (!TextUtils.isEmpty(targetAccountName)) {
                tvAccountName.setText(targetAccountName);
                calendar();
            }

        }

    }

    private void calendar() {

        // The column order matters: index 0 is _ID and index 2 is the display name, as read in the
        // loop below.
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
        };

        ContentResolver cr = getActivity().getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // Matches calendars of the chosen Google account where that account has owner access,
        // passed as text through the selection arguments.
        String selection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND ("
                + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND ("
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " = ?))";

        String[] selArgs =
                new String[]{targetAccountName, "com.google", Integer.toString(CalendarContract.Calendars.CAL_ACCESS_OWNER)};

        List<String> listAccount = new ArrayList<>();
        List<Integer> listID = new ArrayList<>();


        // No sort order is given, so the provider decides the row order.
        Cursor cursor = cr.query(uri, projection, selection, selArgs, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long calID = cursor.getLong(0);
                String name = cursor.getString(2);
                listAccount.add(name);
                listID.add((int) calID);
            }


            cursor.close();
        }

        if (listID.size() != 0) {
            // The first matching calendar is used. If none match, calendarID is cleared.
            calendarID = String.format("%s", listID.get(0));
        } else {
            calendarID = null;
            Utils.showToast(getActivity(), "Calendar not found!");
        }
    }

    private void showDialog() {
        // The positive button reads the title and the all-day switch at that moment; the outcome
        // comes back through calendarEntryAdded, and the negative button only dismisses.
        AlertDialogUtils.showMultiButtonAlertDialog(getActivity(),
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.confirmation),
                getString(R.string.submit_calendar_event),
                (dialog, which) -> {
                            try {

                                String title = Utils.getText(etEventTitle);
                                // A ParseException from the presenter is logged and shown to the user.
                                presenter.addCalendarEvent(getActivity(),taskID,details, calendarID, title, switchAllDay.isChecked());

                            } catch (ParseException e) {
                                e.printStackTrace();
                                showError("Cannot able to add entry in calendar. Please try again!");
                            }

                        },
                (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public void showError(String message) {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void calendarEntryAdded(Boolean aBoolean) {
        // On success the toast is shown and the whole host activity finishes; on failure the user
        // stays on this screen to retry.
        if (aBoolean) {
            Utils.showToast(getContext(),"Event added successfully!");
            getActivity().finish();
        } else {
            showError("Cannot able to add entry in calendar. Please try again!");
        }

    }

}
