/*
 * Creates its own presenter through the appointment subcomponent, inflates a ViewFlipper layout,
 * and shows the rows through an inner RecyclerView adapter. Taps on rows go to the presenter,
 * which answers through the AppointmentContract.View methods. Those methods either refill the
 * adapter, flip to AppointmentDetailsView, or show a Snackbar. The view listens to its details
 * child for the back action, and stops the presenter's subscriptions when it is detached.
 */
package com.teltezo.claimit.presentation.appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.AppointmentModel;
import com.teltezo.claimit.presentation.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The appointments child view of MainActivity. Child 0 of its flipper is the list of the
 * participant's appointments, child 1 the details of the tapped one. MainActivity calls reInit
 * each time the screen is chosen in the drawer.
 */
public class AppointmentView extends ConstraintLayout implements AppointmentContract.View,
        AppointmentDetailsView.AppointmentDetailsListener {

    /**
     * These indexes must match the order of the flipper's children in view_appointments.
     */
    private static final int LIST = 0;
    private static final int DETAILS = 1;

    @Inject
    AppointmentContract.Presenter presenter;

    @BindView(R.id.appointmentFlipper)
    ViewFlipper appointmentFlipper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressPB)
    ProgressBar progressPB;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.appointmentDetailsView)
    AppointmentDetailsView appointmentDetailsView;

    private final AppointmentAdapter adapter = new AppointmentAdapter();

    public AppointmentView(Context context) {
        super(context);
        init();
    }

    public AppointmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppointmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The subcomponent is built with this view, so the presenter is bound to this view.
        // Injection comes first, so presenter is set before any listener can call it.
        // ButterKnife.bind needs the inflated views, and the recycler setup needs bound views.
        App.getAppComponent().plus(new AppointmentModule(this)).inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_appointments, this);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        appointmentDetailsView.setListener(this);
    }

    /**
     * Back to the list, loaded again from the server.
     */
    public void reInit() {
        // Flipping to the list first means details left open from an earlier visit are not shown
        // over a fresh load.
        appointmentFlipper.setDisplayedChild(LIST);
        presenter.reInit();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending requests, so no callback updates this view after it leaves the window.
        presenter.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    public void showProgress() {
        progressPB.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressPB.setVisibility(GONE);
    }

    @Override
    public void showAppointments(List<AppointmentModel> appointments) {
        // Undoes an earlier empty state, which hid the list.
        tvEmptyMsg.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        adapter.setAppointments(appointments);
    }

    @Override
    public void showEmptyMessage() {
        // Clearing the adapter removes rows left from a previous load behind the hidden list.
        adapter.setAppointments(new ArrayList<>());
        recyclerView.setVisibility(GONE);
        tvEmptyMsg.setText(R.string.no_appointments);
        tvEmptyMsg.setVisibility(VISIBLE);
    }

    @Override
    public void showAppointmentDetails(AppointmentData appointmentData) {
        // The panel is filled before it is flipped in, so it is never shown with the previous
        // appointment's data.
        appointmentDetailsView.setAppointment(appointmentData);
        appointmentFlipper.setDisplayedChild(DETAILS);
    }

    @Override
    public void showNoDetails(String appointmentName) {
        // The list stays on screen, with the appointment's name in the message.
        Snackbar.make(this, getContext().getString(R.string.appointment_details_not_found, appointmentName),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorSomethingWentWrong() {
        showError(getContext().getString(R.string.error_something_went_wrong));
    }

    @Override
    public void showErrorCheckNetwork() {
        showError(getContext().getString(R.string.error_network));
    }

    @Override
    public void showAPIError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so the Snackbar always gets a
        // string.
        showError(String.valueOf(e.getLocalizedMessage()));
    }

    @Override
    public void showErrorUnauthorized() {
        // An unauthorized reply gets the same generic message as any other failure.
        showErrorSomethingWentWrong();
    }

    @Override
    public void onBackToAppointments() {
        // Going back only flips to the list, without asking the server again.
        appointmentFlipper.setDisplayedChild(LIST);
    }

    class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {

        /**
         * Same display pattern as the date line of AppointmentDetailsView, applied here to the
         * list's Date values.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd yyyy, hh:mm a", Locale.ENGLISH);
        private List<AppointmentModel> appointments = new ArrayList<>();

        void setAppointments(List<AppointmentModel> appointments) {
            // The list is kept as given, not copied; the presenter passes its own sorted copy.
            this.appointments = appointments;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_appointment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AppointmentModel appointment = appointments.get(position);
            holder.tvTitle.setText(appointment.getAppointmentName());
            holder.tvDate.setText(appointment.getAppointmentDate() != null
                    ? dateFormat.format(appointment.getAppointmentDate()) : "");
            AppointmentModel.AppointmentStatus status = appointment.getStatus();
            holder.tvStatus.setText(statusLabel(status));
            holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), statusColor(status)));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, because rows can move after binding.
                // NO_POSITION means the row is being removed or not yet laid out, so the tap is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION)
                    presenter.onAppointmentClick(appointments.get(adapterPosition));
            });
        }

        @Override
        public int getItemCount() {
            return appointments.size();
        }

        private int statusLabel(AppointmentModel.AppointmentStatus status) {
            // A null status shows as unknown. The default branch labels canceled, and any other
            // constant, as canceled.
            if (status == null) return R.string.appointment_status_unknown;
            switch (status) {
                case confirmed:
                    return R.string.appointment_status_confirmed;
                case pending:
                    return R.string.appointment_status_pending;
                case today:
                    return R.string.appointment_status_today;
                case upcoming:
                    return R.string.appointment_status_upcoming;
                case completed:
                    return R.string.appointment_status_completed;
                case overdue:
                    return R.string.appointment_status_overdue;
                default:
                    return R.string.appointment_status_canceled;
            }
        }

        private int statusColor(AppointmentModel.AppointmentStatus status) {
            // Confirmed and completed are green, and overdue and canceled are red. Null and every
            // other status use the primary text color.
            if (status == null) return R.color.text_primary;
            switch (status) {
                case confirmed:
                case completed:
                    return R.color.text_green;
                case overdue:
                case canceled:
                    return R.color.light_red;
                default:
                    return R.color.text_primary;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tvDate)
            TextView tvDate;
            @BindView(R.id.tvStatus)
            TextView tvStatus;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
