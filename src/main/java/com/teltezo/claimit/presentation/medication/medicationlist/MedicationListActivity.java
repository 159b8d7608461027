/*
 * Lists the medication entries of one task with a notice text, a confirmation checkbox, a submit
 * menu item and an add button. getCallingIntent packs the task id and an optional date into the
 * intent, and onCreate reads them back. onResume asks the presenter to reload, and the presenter
 * answers through the View methods, which refill mMedicationList, the list the adapter reads. Row
 * taps go to the presenter. Submit goes through a confirmation dialog to presenter.onComplete, and
 * then on to taskCompleted, which flags a sync and closes the screen.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.medication.MedicationActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MedicationListActivity extends BaseActivity implements MedicationListContract.View {

    @Inject
    MedicationListContract.Presenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMedicationNotice)
    TextView tvMedicationNotice;
    @BindView(R.id.confirmationCheck)
    CheckBox confirmationCheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearEmptyMessage)
    LinearLayout linearEmptyMessage;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * The adapter is given this same list instance, so showList and updateList change it in place
     * and then notify. Assigning a new list here would leave the adapter reading the old one.
     */
    private List<Medication> mMedicationList = new ArrayList<>();
    private MedicationAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs, which is why every toggle of the submit item checks it
     * first.
     */
    private Menu menu;
    private long taskID;
    /**
     * Null when no "millis" extra was sent or it was 0. In that case no date is passed on to
     * MedicationActivity or to onComplete.
     */
    private DateTime dateTime;
    private boolean isFinish;

    /**
     * Builds the intent that onCreate reads. "id" is always added, and "millis" only for a
     * non-null date; for example, a date at epoch millis 1500000000000 is stored as that long.
     */
    public static Intent getCallingIntent(Context context, long taskID, DateTime dateTime) {
        Intent callingIntent = new Intent(context, MedicationListActivity.class);
        callingIntent.putExtra("id", taskID);
        if (dateTime != null) {
            callingIntent.putExtra("millis", dateTime.getMillis());
        }
        return callingIntent;
    }

    @Override
    protected void injectView() {
        // Creates the subcomponent from a module holding this activity and fills the injected
        // presenter field.
        App.getAppComponent().plus(new MedicationListModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing "id" extra falls back to 1. A millis of 0 is treated as absent, so a date
        // exactly at the epoch is not kept.
        taskID = getIntent().getLongExtra("id", 1L);
        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0L);
            if (millis != 0) {
                dateTime = new DateTime(millis);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicationAdapter(mMedicationList);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from MedicationActivity after
        // adding or editing reloads the list and texts.
        presenter.onCreate(taskID);
    }

    @OnClick(R.id.fab)
    void onClick() {
        startActivity(MedicationActivity.getCallingIntent(this, taskID, dateTime));
    }

    @Override
    public void showList(List<Medication> mMedicationList) {
        // Clears and refills instead of reassigning, which keeps the adapter's reference to this
        // list valid.
        this.mMedicationList.clear();
        this.mMedicationList.addAll(mMedicationList);
        adapter.notifyDataSetChanged();
        checkEmpty();
    }

    @OnClick(R.id.confirmationCheck)
    void onConfirmationCheck() {
        // The submit item follows the checkbox. The add button is hidden while the box is checked
        // and shown again when it is unchecked.
        if (menu != null)
            menu.findItem(R.id.action_submit).setVisible(confirmationCheck.isChecked());

        if (confirmationCheck.isChecked()) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(Medication medication) {
        AlertDialogUtils.showSingleButtonAlertDialog(this,
                getString(R.string.ok_uppercase),
                getString(R.string.reason),
                medication.getReason(), (alertDialog1, which) -> alertDialog1.dismiss()).show();
    }

    @Override
    public void onEditMedication(Medication medication) {
        Intent callingIntent = new Intent(this, MedicationActivity.class);
        // The entry's timestamp in millis is passed under "TIMESTAMP" to identify it for editing.
        // The task id and optional date go under the same keys getCallingIntent uses.
        callingIntent.putExtra("TIMESTAMP", medication.getTimestamp().getMillis());
        callingIntent.putExtra("id", taskID);
        if (dateTime != null) {
            callingIntent.putExtra("millis", dateTime.getMillis());
        }
        startActivity(callingIntent);
    }

    /**
     * With no entries, the submit item follows the checkbox, so an empty list can still be
     * submitted once confirmed. With entries, it is always shown. The method is also called from
     * onCreateOptionsMenu so the item starts in the matching state.
     */
    private void checkEmpty() {
        if (mMedicationList.isEmpty()) {
            linearEmptyMessage.setVisibility(View.VISIBLE);
            if (menu != null)
                menu.findItem(R.id.action_submit).setVisible(confirmationCheck.isChecked());
        } else {
            if (menu != null)
                menu.findItem(R.id.action_submit).setVisible(true);
            linearEmptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemoved(Medication medication) {
        // Deletion happens only when yes is chosen. presenter.onDelete then answers through
        // updateList or showError.
        AlertDialogUtils.showMultiButtonAlertDialog(this,
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.confirmation),
                getString(R.string.remove_message),
                (alertDialog1, which) -> presenter.onDelete(medication),
                (alertDialog1, which) -> alertDialog1.dismiss()).show();
    }

    @Override
    public void onError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setUpTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setUpMessage(String descriptionText, String confirmCheckboxText) {
        tvMedicationNotice.setText(descriptionText);
        confirmationCheck.setText(confirmCheckboxText);
    }

    @Override
    public void taskCompleted() {
        // The sync flag is set before finish, so it is recorded even though the screen closes
        // right after.
        presenter.needToSync(true);
        finish();
    }

    @Override
    public void showSubmitAlert() {
        AlertDialogUtils.showMultiButtonAlertDialog(this,
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.confirmation),
                getString(R.string.submit_message),
                (alertDialog1, which) -> presenter.onComplete(taskID, dateTime),
                (alertDialog1, which) -> alertDialog1.dismiss()).show();
    }

    @Override
    public void updateList(Medication medication) {
        // The position is found by equality before removal so notifyItemRemoved gets the row's
        // former index; for example, removing the second of three entries notifies position 1.
        int position = mMedicationList.indexOf(medication);
        mMedicationList.remove(position);
        adapter.notifyItemRemoved(position);
        MedicationListActivity activity = this;
        // The empty check runs 200 ms later through a Handler on this thread's looper, so the
        // empty message and the submit item update after the removal has been posted.
        new Handler().postDelayed(() -> activity.checkEmpty(), 200);

    }

    @Override
    public void callUpdateAPI() {
        isFinish = true;
        // Offline, the task completes at once. Online, startService runs, and completion waits for
        // the UploadEvent handled in onEvent.
        if (NetworkUtil.isNetworkConnected(this)) {
            startService();
        } else {

            taskCompleted();
        }
    }

    /**
     * Upload results arrive on the main thread. A failed upload shows its error as a toast, but
     * the task still completes and the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UploadEvent event) {
        hideProgress();
        if (!event.success){
            Utils.showToast(this,event.error);
        }
        taskCompleted();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_medication, menu);
        // The menu is stored so that later checkbox and list changes can toggle the submit item;
        // checkEmpty then sets its starting visibility.
        this.menu = menu;
        checkEmpty();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit opens the confirmation through the presenter, and the home arrow closes the
        // screen.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_submit) {
            presenter.showSubmitAlert();
        } else if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the activity's mMedicationList by reference, so its item count and contents follow
     * showList and updateList.
     */
    class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.MyViewHolder> {

        List<Medication> medicationList;

        public MedicationAdapter(List<Medication> medicationList) {
            this.medicationList = medicationList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_medication, viewGroup, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Click listeners are set again on every bind and capture the entry at this position,
            // so a recycled holder acts on its current entry.
            Medication medication = medicationList.get(position);
            holder.tvMedicineName.setText(String.format("%s", medication.getMedicineName()));
            holder.tvMedicineQuantity.setText(String.format("(%s %s)", medication.getDoseName(), medication.getUnit()));
            // OR-ing the underline flag keeps the view's other paint flags, and repeating it on
            // each rebind leaves them unchanged.
            holder.tvReason.setPaintFlags(holder.tvReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvReason.setOnClickListener(view -> presenter.onTapReason(medication));
            holder.tvEdit.setPaintFlags(holder.tvEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvEdit.setOnClickListener(view -> presenter.onEdit(medication));
            holder.tvRemove.setPaintFlags(holder.tvRemove.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvRemove.setOnClickListener(view -> presenter.onRemove(medication));
            holder.tvStartDate.setText(getString(R.string.medication_start_date, medication.getStartDate()));
            // An entry that is currently being taken shows only its time-per-day text; any other
            // entry also shows its end date.
            if (medication.isCurrentlyTaking()) {
                holder.tvTimePerDay.setText(getString(R.string.medication_currently_taking, medication.getTimePerDay()));
            } else {
                holder.tvTimePerDay.setText(getString(R.string.medication_end_date, medication.getTimePerDay(), medication.getEndDate()));
            }
        }

        @Override
        public int getItemCount() {
            return medicationList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvMedicineName)
            TextView tvMedicineName;
            @BindView(R.id.tvMedicineQuantity)
            TextView tvMedicineQuantity;
            @BindView(R.id.tvTimePerDay)
            TextView tvTimePerDay;
            @BindView(R.id.tvStartDate)
            TextView tvStartDate;
            @BindView(R.id.tvReason)
            TextView tvReason;
            @BindView(R.id.tvEdit)
            TextView tvEdit;
            @BindView(R.id.tvRemove)
            TextView tvRemove;

            /**
             * The row's fields are bound from itemView once, when the holder is created, and
             * reused on every later bind.
             */
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
