/*
 * Custom layout that lists the user's lab appointments with requisition forms and opens their
 * PDFs. Construction injects the presenter, inflates the layout and binds the widgets, and each
 * time the view becomes shown it asks the presenter to load the list. Tapping a row's button goes
 * to handleClick. If the file already exists under the app file path, handleClick asks the
 * presenter to open the preview activity. Otherwise it starts a download through the presenter,
 * whose success comes back through onFileDownloadComplete and enters handleClick again.
 */
package com.teltezo.claimit.presentation.requisition;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class RequisitionView extends ConstraintLayout implements RequisitionContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progressPB)
    ProgressBar progressPB;

    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    @BindView(R.id.tvPasswordNote)
    TextView tvPasswordNote;

    @Inject
    RequisitionContract.Presenter presenter;

    public RequisitionView(Context context) {
        super(context);
        init();
    }

    public RequisitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RequisitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Injection happens before inflation, so presenter is set before any visibility callback
        // can use it. ButterKnife.bind must follow inflate because it looks the ids up among the
        // inflated children.
        App.getAppComponent().plus(new RequisitionModule(this)).inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_signed_doc, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown is true only when this view and all its ancestors are visible, so the list is
        // reloaded on every show, not just once.
        if (isShown()) {
            tvPasswordNote.setVisibility(GONE);
            ((MainActivity) getContext()).setTitle(R.string.requisition_form);
            presenter.onCreate();
        }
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
    public void showError(String errorMessage) {
        Snackbar.make(this, errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onFileDownloadComplete(String url) {
        Utils.showSnackBar(this, getContext().getString(R.string.file_downloaded), Snackbar.LENGTH_SHORT).show();
        handleClick(url);
    }

    @Override
    public void showAppointments(List<LabAppointment> appointmentList) {
        // Each load sets a new layout manager and adapter, replacing the previous list, and taps
        // go to handleClick with the row's form URL.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RequisitionAdapter adapter = new RequisitionAdapter(appointmentList);
        recyclerView.setAdapter(adapter);
        adapter.setListener((view, data) -> handleClick(data.getRequisitionFormURL()));
    }

    private void handleClick(String url) {
        // The local copy is named after the URL's last path segment: a URL ending in
        // /forms/req.pdf maps to App.filePath() + /req.pdf. An existing file opens directly, and
        // otherwise a non-empty URL is downloaded.
        String filename = Uri.parse(url).getLastPathSegment();
        String filePath = App.filePath() + File.separator + Uri.parse(url).getLastPathSegment();
        if (!new File(filePath).exists()) {
            if (!TextUtils.isEmpty(url)) {
                Utils.showSnackBar(this, getContext().getString(R.string.file_download_progress), Snackbar.LENGTH_SHORT).show();
                presenter.downloadFile(url);
            } else {
                Utils.showSnackBar(this, getContext().getString(R.string.file_not_found), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Uri path = Uri.parse(filePath);
            String filePathString = path.getPath();
            presenter.showRequisitionForm(filename, filePathString);
        }
    }

    @Override
    public void showPreviewScreen(String path, String filename) {
        // The presenter passes the file name first and the file path second, so the extra named id
        // carries the file name and the extra named filename carries the path.
        Intent pdfActivity = new Intent(getContext(), PdfViewerActivity.class);
        pdfActivity.putExtra("filename", filename);
        pdfActivity.putExtra("id", path);
        getContext().startActivity(pdfActivity);
    }

    /**
     * Adapter over the filtered appointments. It holds the list it was given and one click
     * listener, which must be set before any button is tapped.
     */
    static class RequisitionAdapter extends RecyclerView.Adapter<RequisitionAdapter.MyViewHolder> {

        private List<LabAppointment> mAppointmentList;
        private ItemClickListener listener;

        public RequisitionAdapter(List<LabAppointment> list) {
            this.mAppointmentList = list;
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_requisition_view, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            LabAppointment appointment = mAppointmentList.get(position);
            holder.tvTitle.setText(appointment.getAppointmentData().getResponse().getActivityName());
            // Stage id 2 (compared ignoring case) is labelled Appointment 1, and any other stage,
            // such as 3, is labelled Appointment 2.
            holder.tvNumber.setText(String.format("Appointment %s", appointment.getAppointmentData().getResponse().getStageID().equalsIgnoreCase("2") ? "1" : "2"));
            holder.tvLocation.setText(appointment.getAppointmentData().getLocationsModel().getSiteName());

            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind time. A row moved
                    // since binding reports its current item, and a row with no position is
                    // ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    listener.onItemClick(view, mAppointmentList.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAppointmentList.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgSign)
            ImageView imgSign;

            @BindView(R.id.tvTitle)
            TextView tvTitle;

            @BindView(R.id.tvLocation)
            TextView tvLocation;

            @BindView(R.id.tvNumber)
            TextView tvNumber;

            @BindView(R.id.btnView)
            Button btnView;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Receives the tapped button and the appointment of its row.
         */
        interface ItemClickListener {
            void onItemClick(View view, LabAppointment data);
        }
    }
}
