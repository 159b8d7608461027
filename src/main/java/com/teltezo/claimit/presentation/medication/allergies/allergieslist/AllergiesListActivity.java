/*
 * Shows the allergy records of one task in a RecyclerView and forwards every tap to the injected
 * presenter, which answers through the View callbacks here. The list is reloaded from the
 * presenter on each onResume, and showList and updateList edit the shared list in place before
 * notifying the adapter. Visibility of the submit item and of the empty message depends on whether
 * the list is empty, on the confirm checkbox and on whether the menu exists yet, which is why
 * several methods check menu for null.
 */
package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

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
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Lists the allergies of one task. The confirm checkbox controls the submit action and hides the
 * add button.
 */
public class AllergiesListActivity extends BaseActivity implements AllergiesListContract.View {

    @Inject
    AllergiesListContract.Presenter presenter;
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
     * The adapter holds this same list instance, so it is changed in place.
     */
    private List<Allergies> mAllergiesList = new ArrayList<>();
    private AllergiesAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs; every use below checks it first.
     */
    private Menu menu;
    private long taskID;

    /**
     * The extras "id" and "millis" mirror the medication list. "millis" is put only when a date is
     * given.
     */
    public static Intent getCallingIntent(Context context, long taskID, DateTime dateTime) {
        Intent callingIntent = new Intent(context, AllergiesListActivity.class);
        callingIntent.putExtra("id", taskID);
        if (dateTime != null) {
            callingIntent.putExtra("millis", dateTime.getMillis());
        }
        return callingIntent;
    }

    @Override
    protected void injectView() {
        // Builds the screen's subcomponent from the app component with a module holding this
        // activity, then fills the @Inject fields; presenter can be used only after this has run.
        App.getAppComponent().plus(new AllergiesListModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without an "id" extra the task id falls back to 1.
        taskID = getIntent().getLongExtra("id", 1L);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created once here; later changes go through clear, addAll or remove on that same list,
        // each followed by a notify call.
        adapter = new AllergiesAdapter(mAllergiesList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list after returning from AllergiesActivity.
        presenter.onCreate(taskID);
    }

    @OnClick(R.id.fab)
    void onClick() {
        // The intent carries only the task id, unlike onEditMedication, which adds a TIMESTAMP
        // extra.
        startActivity(AllergiesActivity.getCallingIntent(this, taskID));
    }

    @OnClick(R.id.confirmationCheck)
    void onConfirmationCheck() {
        // When menu is still null the submit item is not touched here; onCreateOptionsMenu later
        // runs checkEmpty, which reads the checkbox state.
        if (menu != null)
            menu.findItem(R.id.action_submit).setVisible(confirmationCheck.isChecked());

        // Once confirmed, no further allergies can be added.
        if (confirmationCheck.isChecked()) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    @Override
    public void showList(List<Allergies> allergies) {
        // Clearing and refilling keeps the adapter's list reference; notifyDataSetChanged redraws
        // every row, then checkEmpty updates the empty message and the submit item.
        mAllergiesList.clear();
        mAllergiesList.addAll(allergies);
        adapter.notifyDataSetChanged();
        checkEmpty();
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(Allergies allergies) {
        // The dialog shows the record's comment with a single OK button that only dismisses it.
        AlertDialogUtils.showSingleButtonAlertDialog(this,
                getString(R.string.ok_uppercase),
                getString(R.string.allergy_comment),
                allergies.getComment(), (alertDialog1, which) -> alertDialog1.dismiss()).show();
    }

    @Override
    public void onEditMedication(Allergies allergies) {
        // TIMESTAMP identifies the allergy to edit.
        Intent callingIntent = AllergiesActivity.getCallingIntent(this, taskID);
        callingIntent.putExtra("TIMESTAMP", allergies.getTimestamp().getMillis());
        startActivity(callingIntent);
    }

    /**
     * Empty list: submit follows the checkbox. Non-empty list: submit is always shown.
     */
    private void checkEmpty() {
        if (mAllergiesList.isEmpty()) {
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
    public void onRemoved(Allergies allergies) {
        // Yes hands the record to presenter.onDelete; No only closes the dialog and leaves the
        // list as it is.
        AlertDialogUtils.showMultiButtonAlertDialog(this,
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.confirmation),
                getString(R.string.remove_message),
                (alertDialog1, which) -> presenter.onDelete(allergies),
                (alertDialog1, which) -> alertDialog1.dismiss()).show();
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

    /**
     * Marks the data for sync before closing the screen.
     */
    @Override
    public void taskCompleted() {
        presenter.needToSync(true);
        finish();
    }

    @Override
    public void showSubmitAlert() {
        // Yes calls presenter.onCompleted with this screen's taskID; No only dismisses the dialog.
        AlertDialogUtils.showMultiButtonAlertDialog(this,
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.confirmation),
                getString(R.string.submit_message),
                (alertDialog1, which) -> presenter.onCompleted(taskID),
                (alertDialog1, which) -> alertDialog1.dismiss()).show();
    }

    @Override
    public void updateList(Allergies allergies) {
        // indexOf relies on Allergies.equals. If the record is not in the list, position is -1 and
        // nothing changes, so a repeated removal callback is harmless.
        int position = mAllergiesList.indexOf(allergies);
        if (position < 0)
            return;
        mAllergiesList.remove(position);
        // Notifying only the removed row lets the rows below animate up. For example, removing
        // position 1 of 3 leaves 2 rows, and checkEmpty runs 200 ms later.
        adapter.notifyItemRemoved(position);
        // The empty check waits for the removal animation.
        new Handler().postDelayed(this::checkEmpty, 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The stored reference lets the checkbox handler and checkEmpty reach the submit item; the
        // checkEmpty call here sets its first visibility from the list and checkbox, as showList
        // may already have run.
        getMenuInflater().inflate(R.menu.menu_medication, menu);
        this.menu = menu;
        checkEmpty();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submit only asks the presenter for the confirmation dialog; completion waits for Yes in
        // showSubmitAlert.
        if (id == R.id.action_submit) {
            presenter.showSubmitAlert();
        } else if (id == android.R.id.home) {
            // Home closes the screen without completing the task or marking anything for sync.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the activity's list by reference.
     */
    class AllergiesAdapter extends RecyclerView.Adapter<AllergiesAdapter.MyViewHolder> {

        List<Allergies> allergiesList;

        AllergiesAdapter(List<Allergies> allergiesList) {
            this.allergiesList = allergiesList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_allergies, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Click listeners are set again on every bind and capture this record, so a recycled
            // holder always acts on the record at its current position.
            Allergies allergies = allergiesList.get(position);
            holder.tvAllergyName.setText(String.format("%s", allergies.getMedicineName()));
            holder.tvStartDate.setText(getString(R.string.medication_start_date, allergies.getStartDate()));
            holder.tvResolved.setText(allergies.isDiagnosisResolved()
                    ? R.string.allergy_resolved : R.string.allergy_not_resolved);
            // The bitwise OR keeps the existing paint flags and adds underline; repeating it on a
            // recycled holder changes nothing further.
            holder.tvComment.setPaintFlags(holder.tvComment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvComment.setOnClickListener(view -> presenter.onTapComment(allergies));
            holder.tvEdit.setPaintFlags(holder.tvEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvEdit.setOnClickListener(view -> presenter.onEdit(allergies));
            holder.tvRemove.setPaintFlags(holder.tvRemove.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvRemove.setOnClickListener(view -> presenter.onRemove(allergies));
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly, so the size matches mAllergiesList at every notify.
            return allergiesList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvAllergyName)
            TextView tvAllergyName;
            @BindView(R.id.tvStartDate)
            TextView tvStartDate;
            @BindView(R.id.tvResolved)
            TextView tvResolved;
            @BindView(R.id.tvComment)
            TextView tvComment;
            @BindView(R.id.tvEdit)
            TextView tvEdit;
            @BindView(R.id.tvRemove)
            TextView tvRemove;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the row's six TextViews from itemView by their ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
