/*
 * Shows the closing message of the lab appointment flow and asks a yes or no question. Dagger
 * injects the presenter through injectView, and ButterKnife binds the text and both buttons in
 * onCreateView. onActivityCreated then reads the appointment details and task id from the
 * arguments and passes them to the presenter, which reports back through setText and showError. A
 * yes tap pushes AddCalendarEventFragment with the same details and id, and a no tap closes the
 * activity.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventFragment;

import java.util.Objects;

import javax.inject.Inject;

public class FinalQuestDiagnosticFragment extends BaseFragment implements CreateAppointmentContract.View {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @Inject
    CreateAppointmentContract.Presenter presenter;
    Unbinder unbinder;
    private long taskID;
    /**
     * Kept from the arguments so setText can fall back on its acknowledgement text and
     * appointmentCreated can pass it forward.
     */
    private AppointmentDetails details;
    /**
     * Set only when the host activity implements FragmentNavigation and stays null otherwise, yet
     * a yes answer with details present pushes through it.
     */
    protected FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        CreateAppointmentSubComponent subComponent = App.getAppComponent()
                .plus(new CreateAppointmentModule(this));
        subComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_final, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.make_appointment));
        // Without arguments neither details nor the task id are read, and the presenter's onCreate
        // is never called.
        if (getArguments() != null) {
            details = getArguments().getParcelable("bundle");
            taskID = getArguments().getLong("id");
            presenter.onCreate(taskID, details);
        }


    }

    @OnClick({R.id.btnNo, R.id.btnYes})
    void onClick(View v) {
        // Both buttons share this handler, and any id other than btnYes counts as a no.
        boolean created = v.getId() == R.id.btnYes;
        appointmentCreated(created);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; unbinding the same binding twice throws.
        unbinder.unbind();
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(
                Objects.requireNonNull(getActivity())
                        .findViewById(android.R.id.content),
                message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void appointmentCreated(boolean isCreated) {
        // A yes with null details does nothing, so the screen stays open.
        if (isCreated) {
            if (details != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle", details);
                // The id is read again from the arguments rather than from taskID, which holds the
                // same value once onActivityCreated has run.
                bundle.putLong("id", getArguments().getLong("id"));
                AddCalendarEventFragment addCalendarEventFragment = new AddCalendarEventFragment();
                addCalendarEventFragment.setArguments(bundle);
                mFragmentNavigation.pushFragment(addCalendarEventFragment);
            }
        } else
            getActivity().finish();

    }

    @Override
    public void setText(String finalLabText) {
        // An empty or null text falls back on the booking acknowledgement stored in details, and
        // either string is rendered as HTML.
        if (!TextUtils.isEmpty(finalLabText))
            textView.setText(Html.fromHtml(finalLabText));
        else
            textView.setText(Html.fromHtml(details.getBookingAcknowledge()));
    }
}
