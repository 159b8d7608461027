/*
 * Hosts the appointment confirmation screen. It is injected with a presenter through its own
 * Dagger module, reads the appointment data and task id from its arguments, and forwards both
 * button clicks to that presenter. The presenter calls back to show errors, to finish the host
 * activity after confirmation, or to delete a calendar event. After a cancellation it also calls
 * back to restart navigation at the location picker with modified details.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticsLocationFragment;

import java.util.Objects;

import javax.inject.Inject;

public class ConfirmAppointmentFragment extends BaseFragment implements ConfirmAppointmentContract.View{
    private AppointmentData details;
    @Inject ConfirmAppointmentContract.Presenter presenter;
    @BindView(R.id.tvAppointmentSchedule)TextView tvAppointmentSchedule;
    @BindView(R.id.btnConfirm)AppCompatButton btnConfirm;
    @BindView(R.id.tvAppointmentLocated)TextView tvAppointmentLocated;
    @BindView(R.id.btnAppointment)AppCompatButton btnAppointment;
    Unbinder unbinder;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long taskID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Navigation is only assigned when the host activity implements FragmentNavigation;
        // appointmentCancelled relies on it.
        if(context instanceof BaseFragment.FragmentNavigation){
            mFragmentNavigation = (BaseFragment.FragmentNavigation)context;
        }
    }

    @Override
    protected void injectView() {
        // The module holds this fragment, so the presenter it builds uses this fragment as its
        // view.
        App.getAppComponent().plus(new ConfirmAppointmentModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm_appointment, container, false);
        // Kept so onDestroyView can release the bound views and click listeners.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null){
            // Uses the same "bundle" and "id" keys that appointmentCancelled writes for the
            // location fragment. Without arguments, details stays null and taskID stays 0.
            details = getArguments().getParcelable("bundle");
            taskID = getArguments().getLong("id");
        }
    }

    @OnClick({R.id.btnAppointment, R.id.btnConfirm})
    void OnClick(View view){
        // Both buttons share this handler; any id other than btnAppointment is treated as the
        // confirm button.
        if(view.getId() == R.id.btnAppointment){
            presenter.cancelAppointment(taskID, details);
        }else{
            presenter.confirmAppointment(taskID, details);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void showError(String message) {
        Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content),message,Snackbar.LENGTH_SHORT).show();
    }

    @Override public void appointmentCancelled(AppointmentDetails details) {
        // The stack is cleared before the push, so the location fragment is not left above this
        // screen.
        mFragmentNavigation.clearStack(null);
        DiagnosticsLocationFragment fragment = new DiagnosticsLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle", details);
        bundle.putLong("id", taskID);
        fragment.setArguments(bundle);
        mFragmentNavigation.pushFragment(fragment);
    }

    @Override public void appointmentConfirmed() {
        // Success ends the whole host activity rather than just popping this fragment.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void removeCalendarID(long Id) {
        // Appends the id to the calendar events content URI, so id 42 addresses event 42, and
        // deletes just that one event.
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Id);
        getActivity().getContentResolver().delete(deleteUri, null, null);
    }
}
