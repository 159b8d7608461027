/*
 * Shows a grid of lab appointment time slots for the day held in the appointment details passed as
 * arguments, lets the user select one, and submits the appointment. Once the activity is created
 * it asks the injected presenter for slots; the presenter answers through setSlots, which rebuilds
 * the adapter and carries the previous selection over by hour and minute. The slot list is shared
 * by reference with the adapter, so selection flags set here are what the rows draw. Next stamps
 * the chosen slot and its timestamp into the details and asks the presenter to create the
 * appointment; appointmentCreated then opens the final questionnaire, while any API or network
 * error shows a toast and closes the activity.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentTimeSlot;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.FinalQuestDiagnosticFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Lets the user pick a lab appointment time slot
 **/
public class PickAppointmentTimeFragment extends BaseFragment implements TimeContract.View {

    @BindView(R.id.btnNext)
    AppCompatButton btnNext;

    Unbinder unbinder;
    @BindView(R.id.txtAppointment)
    TextView txtAppointment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter in setSlots, so toggling isSelected on an
     * element here changes what the adapter draws.
     */
    private List<AppointmentTimeSlot> appointmentTimeSlots = new ArrayList<>();
    private SlotAdapter adapter;
    private long taskID;
    private AppointmentDetails details;
    /**
     * Index into appointmentTimeSlots of the slot last tapped or carried over; -1 means none.
     */
    private int lastSelectedPosition = -1;
    @Inject
    TimeContract.Presenter presenter;
    protected BaseFragment.FragmentNavigation mFragmentNavigation;
    /**
     * Kept after the view is destroyed, so a returning fragment reuses the same inflated layout
     * instead of inflating again.
     */
    private View view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragment.FragmentNavigation) {
            mFragmentNavigation = (BaseFragment.FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new TimeModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_time_pick, container, false);
        }
        // Binding runs on every onCreateView even when the cached view is reused, because
        // onDestroyView unbinds and nulls the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.make_appointment));
        // Stays hidden until a slot is selected, by a tap or by a selection carried over in
        // setSlots.
        btnNext.setVisibility(View.GONE);
    }

    /**
     * Reads the arguments and fetches the available time slots
     *
     * @param savedInstanceState saved instance
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            taskID = getArguments().getLong("id");
            details = getArguments().getParcelable("bundle");
            // Slots are only requested while the fragment is visible; otherwise no fetch starts
            // here.
            if (isVisible()) {
                presenter.fetchTimeSlots(details);
            }
        } else {
            showError("Something wen't wrong. Please contact instructor.");
        }
    }

    @OnClick(R.id.btnNext)
    void onButtonClick() {
        AppointmentTimeSlot selectedSlot = null;
        // The first slot with isSelected set wins; tapping flips the previous choice off, so
        // normally only one is set.
        for (AppointmentTimeSlot slot : appointmentTimeSlots) {
            if (slot.isSelected()) {
                selectedSlot = slot;
                break;
            }
        }
        // With nothing selected, the details go to the presenter unchanged, with no slot or
        // timestamp.
        if (selectedSlot != null) {
            details.setSlot(selectedSlot);
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd MMM yyyy HH:mm");
            // Joins the day and the slot as "<localDate> <hour>:<min>" and parses it in the
            // default time zone, e.g. hour "14" and minute "30" end the string with "14:30".
            DateTime dateTime = dtf.parseDateTime(details.getLocalDate() + " " + selectedSlot.getHour() + ":" + selectedSlot.getMin());
            details.setTimeStamp(dateTime.getMillis());
        }
        presenter.createAppointment(getActivity(), taskID, details);
    }

    /**
     * Navigate to fragment FinalQuestDiagnosticFragment to show final questionnaire
     */
    private void navToFinalQuestFragment() {
        if (details != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle", details);
            bundle.putLong("id", taskID);
            FinalQuestDiagnosticFragment fragment = new FinalQuestDiagnosticFragment();
            fragment.setArguments(bundle);
            mFragmentNavigation.pushFragment(fragment);
        } else {
            showError("Something wen't wrong. Please contact instructor.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Show error on snackbar with given message
     *
     * @param erroMsg Error message to show in snackbar
     */
    @Override
    public void showError(String erroMsg) {
        if (isVisible()) {
            Snackbar snackbar = Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), erroMsg, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    @Override
    public void setSlots(List<AppointmentTimeSlot> appointmentTimeSlots) {
        // Must run before the field is replaced, since findSlot reads the old list at the old
        // index; e.g. old index 2 holding 10:15 maps to 0 if the new list starts with 10:15, or to
        // -1 if 10:15 is gone.
        lastSelectedPosition = findSlot(this.appointmentTimeSlots, appointmentTimeSlots, lastSelectedPosition);
        this.appointmentTimeSlots = appointmentTimeSlots;
        if (isVisible()) {
            // The layout manager and adapter are rebuilt on each delivery, laying slots out four
            // per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            adapter = new SlotAdapter(appointmentTimeSlots);
            // Flips the previously chosen slot first, then the tapped one; e.g. with slot 2
            // selected, tapping 5 clears 2 and selects 5, while tapping 2 again flips it off and
            // back on, so it stays selected.
            adapter.setListener((view, position) -> {
                manageSelection();
                lastSelectedPosition = position;
                AppointmentTimeSlot slot = appointmentTimeSlots.get(position);
                slot.setSelected(!slot.isSelected());
                adapter.notifyItemChanged(position);
                btnNext.setVisibility(View.VISIBLE);
            });
            recyclerView.setAdapter(adapter);
            if (!appointmentTimeSlots.isEmpty()) {
                txtAppointment.setText(getString(R.string.timeslot_label));
                // Flips the flag of the slot found by findSlot so the earlier choice shows in the
                // new list; with -1 nothing changes.
                manageSelection();
            }
        }
    }

    @Override
    public void appointmentCreated() {
        navToFinalQuestFragment();
    }

    /**
     * Returns the index in newSlots of the slot with the same hour and minute as oldSlots at
     * oldIndex, or -1 when there is none.
     */
    private static int findSlot(List<AppointmentTimeSlot> oldSlots, List<AppointmentTimeSlot> newSlots, int oldIndex) {
        if (oldIndex < 0 || oldIndex >= oldSlots.size()) {
            return -1;
        }
        AppointmentTimeSlot old = oldSlots.get(oldIndex);
        for (int i = 0; i < newSlots.size(); i++) {
            AppointmentTimeSlot slot = newSlots.get(i);
            if (Objects.equals(slot.getHour(), old.getHour()) && Objects.equals(slot.getMin(), old.getMin())) {
                return i;
            }
        }
        return -1;
    }

    private void manageSelection() {
        if (lastSelectedPosition != -1) {
            AppointmentTimeSlot slot1 = appointmentTimeSlots.get(lastSelectedPosition);
            slot1.setSelected(!slot1.isSelected());
            adapter.notifyItemChanged(lastSelectedPosition);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorSomethingWentWrong() {
        handleNetworkError();
    }

    @Override
    public void showErrorCheckNetwork() {
        handleNetworkError();
    }

    @Override
    public void showErrorUnauthorized() {
        handleNetworkError();
    }

    @Override
    public void showAPIError(Throwable throwable) {
        handleNetworkError();
    }

    /**
     * Every error callback ends here: a generic internet message is shown and the activity is
     * closed, so any failure leaves the flow.
     */
    private void handleNetworkError() {
        Utils.showToast(getActivity(), getString(R.string.error_internet));
        Objects.requireNonNull(getActivity()).finish();
    }

    static class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.MyViewHolder> {

        private List<AppointmentTimeSlot> mSlots;
        private ItemClickListener listener;

        SlotAdapter(List<AppointmentTimeSlot> appointmentTimeSlots) {
            this.mSlots = appointmentTimeSlots;
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_appointment_time, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Renders hour and minute with " : " between them, e.g. "14 : 30".
            holder.tvTimeSlot.setText(String.format("%s : %s", mSlots.get(position).getHour(), mSlots.get(position).getMin()));
            if (mSlots.get(position).isSelected()) {
                holder.tvTimeSlot.setBackgroundResource(R.drawable.layout_green_border);
            } else {
                holder.tvTimeSlot.setBackgroundResource(R.drawable.layout_border);
            }
            // The position is read at tap time, not bind time, so a row that moved since binding
            // reports its current index; setListener must have been called before any tap.
            holder.tvTimeSlot.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mSlots.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvTimeSlot)
            TextView tvTimeSlot;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
