/*
 * Lets the user pick a lab appointment date on a month calendar and then moves on to time
 * selection. Once Dagger and ButterKnife have set up the fragment, onActivityCreated passes the
 * task id and appointment details to the presenter. calendarDates, called through the view
 * contract, marks the offered days and switches on date validation. Day clicks decide whether a
 * date is accepted and show or hide the next button, and navigateToNext writes the chosen date
 * into the details and pushes PickAppointmentTimeFragment with them and the id.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.PickAppointmentTimeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class PickAppointmentDateFragment extends BaseFragment implements PickAppointmentDateContract.View {

    @BindView(R.id.currentMonth)
    TextView currentMonth;
    @BindView(R.id.calendarView)
    CompactCalendarView calendarView;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    Unbinder unbinder;
    @Inject
    PickAppointmentDateContract.Presenter presenter;
    /**
     * Month label pattern: full English month name, a dash, then the four-digit year.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat(
            "MMMM - yyyy", Locale.ENGLISH);
    /**
     * Offered days set by calendarDates, empty until then.
     */
    private List<Date> dates = new ArrayList<>();
    private long taskID;
    /**
     * Chosen day. It is null until a day is accepted, and a rejected click clears it once
     * validation is on. The next button becomes visible only in branches that set it, and
     * navigateToNext reads it.
     */
    private LocalDate appointmentDate;
    protected FragmentNavigation mFragmentNavigation;
    /**
     * False until calendarDates runs. While it is false any future day is accepted, and after that
     * only listed days are accepted.
     */
    private boolean validateDate;
    /**
     * Kept on the instance so a later onCreateView reuses the inflated layout instead of inflating
     * a new one.
     */
    private View view;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        PickAppointmentSubComponent subComponent = App.getAppComponent()
                .plus(new PickAppointmentModule(this));
        subComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_calendar_pick, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.make_appointment));
        // On a fresh screen the label shows the current month and next stays hidden. When a date
        // was already chosen, both are left as they were.
        if (appointmentDate == null) {
            setMonth(new Date());
            btnNext.setVisibility(View.GONE);
        }
        calendarView.shouldSelectFirstDayOfMonthOnScroll(false);
        btnNext.setOnClickListener((view) -> navigateToNext());
        taskID = getArguments().getLong("id");
        AppointmentDetails details = getArguments().getParcelable("bundle");
        presenter.onCreate(taskID, details);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // LocalDate drops the time of day, so the checks below compare whole days.
                LocalDate appointmentDate = new LocalDate(dateClicked);
                LocalDate today=new LocalDate();
                // Today and earlier days are refused. For example, clicking today hides next and
                // shows the snackbar, while clicking tomorrow goes on to the checks below. A
                // refusal hides next but leaves any earlier choice in appointmentDate.
                if (appointmentDate.isBefore(today)||appointmentDate.isEqual(today)) {
                    btnNext.setVisibility(View.GONE);
                    Utils.showSnackBar(
                            Objects.requireNonNull(getActivity())
                                    .findViewById(android.R.id.content),
                            "Sorry! You can not select current or previous dates.", Snackbar.LENGTH_SHORT).show();
                } else {
                    // Matching uses Date equality, so the clicked Date must equal a listed Date to
                    // the millisecond.
                    if (dates.contains(dateClicked)) {
                        PickAppointmentDateFragment.this.appointmentDate = appointmentDate;
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        if (validateDate) {
                            PickAppointmentDateFragment.this.appointmentDate = null;
                            btnNext.setVisibility(View.GONE);
                        }else{
                            PickAppointmentDateFragment.this.appointmentDate = appointmentDate;
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                setMonth(firstDayOfNewMonth);
            }
        });
    }

    private void setMonth(Date date) {
        currentMonth.setText(dateFormatForMonth.format(date));
    }

    private void navigateToNext() {
        AppointmentDetails details = null;
        if (getArguments() != null) {
            details = getArguments().getParcelable("bundle");
        }
        // Formats the date as a two-digit day, short month name and four-digit year.
        String localDate = appointmentDate.toString("dd MMM yyyy");
        // Without details in the arguments nothing is pushed.
        if (details != null) {
            details.setLocalDate(localDate);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle", details);
            bundle.putLong("id", getArguments().getLong("id"));
            PickAppointmentTimeFragment appointmentTimeFragment = new PickAppointmentTimeFragment();
            appointmentTimeFragment.setArguments(bundle);
            mFragmentNavigation.pushFragment(appointmentTimeFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void calendarDates(List<Date> dates) {
        // From here on, clicks on unlisted days are rejected.
        validateDate=true;
        this.dates = dates;
        List<Event> events = new ArrayList<>();
        for (Date date : dates) {
            // Each offered day becomes a light green event at its exact timestamp.
            events.add(new Event(getResources().getColor(R.color.green_light), date.getTime()));
        }
        calendarView.addEvents(events);

    }
}
