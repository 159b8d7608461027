/*
 * Shows the diary entries recorded for one task and opens the entry form from a floating button.
 * The activity reads a task id and an optional date from its intent and gets its presenter through
 * a Dagger subcomponent. It asks the presenter to load entries on every resume, and the presenter
 * answers through showCryDiaryLogs, showError and setUpTitle. The nested adapter turns each entry
 * into one row of text.
 */
package com.teltezo.claimit.presentation.crydiary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogActivity;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class CryDiaryListActivity extends BaseActivity implements CryDiaryListContract.View {

    @Inject
    CryDiaryListContract.Presenter presenter;

    @BindView(R.id.tvEmptyMessage)
    TextView tvEmptyMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.container)
    ConstraintLayout container;

    /**
     * Task id and optional date taken from the launching intent, passed unchanged to the entry
     * form when the button is pressed.
     */
    private long taskID;
    private DateTime dateTime;

    /**
     * The date travels as epoch millis under "millis" and is left out entirely when null, so the
     * receiver can tell that no date was given.
     */
    public static Intent getCallingIntent(Context context, long id, DateTime dateTime) {
        Intent intent = new Intent(context, CryDiaryListActivity.class);
        intent.putExtra("id", id);
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cry_diary_log_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing id reads as 0.
        taskID = getIntent().getLongExtra("id", 0);
        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0);

            // A millis value of 0 is treated like a missing extra, so dateTime stays null and the
            // entry form is launched without a date.
            if (millis != 0)
                dateTime = new DateTime(millis);
        }

        // Called once per creation, before onResume triggers the first load.
        presenter.cancelUpdateAPI();
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new CryDiaryListModule(this))
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user returns, for
        // example after saving an entry in the form activity.
        presenter.onCreate(taskID);
    }

    @OnClick(R.id.fab)
    void onClick() {
        startActivity(CryDiaryLogActivity.getCallingIntent(this, taskID, dateTime));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves like back, and the item is still passed on to the superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCryDiaryLogs(List<CryDiaryLog> cryDiaryLogList) {

        // An empty list shows the empty message but still installs an empty adapter below, so no
        // stale rows remain.
        if (cryDiaryLogList.isEmpty()) {
            tvEmptyMessage.setVisibility(View.VISIBLE);
        } else {
            tvEmptyMessage.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are set on every call, replacing the previous list
        // wholesale rather than updating it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CryDiaryLogListAdapter(cryDiaryLogList));
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setUpTitle(String name) {
        setTitle(name);
    }

    class CryDiaryLogListAdapter extends RecyclerView.Adapter<CryDiaryLogListAdapter.MyViewHolder> {

        private List<CryDiaryLog> cryDiaryLogs;

        public CryDiaryLogListAdapter(List<CryDiaryLog> cryDiaryLogList) {
            this.cryDiaryLogs = cryDiaryLogList;
        }

        @NonNull
        @Override
        public CryDiaryLogListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cry_diary, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CryDiaryLogListAdapter.MyViewHolder holder, int position) {
            CryDiaryLog cryDiaryLog = cryDiaryLogs.get(position);
            // Duration and state are joined with a spaced dash between them.
            holder.tvName.setText(String.format("%s - %s", cryDiaryLog.getTimeDuration(), cryDiaryLog.getState()));
            // English month names are used regardless of device locale, so the fifth day of
            // January renders as "Jan 05" followed by the year.
            holder.tvSubmittedFor.setText(getString(R.string.submitted_for,
                    cryDiaryLog.getDate().toString("MMM dd, yyyy", Locale.ENGLISH)));
            holder.tvDuration.setText(getString(R.string.time_from, cryDiaryLog.getStartTime(),
                    cryDiaryLog.getEndTime()));
            // The by string is filled with two values: the submitted string carrying a relative
            // time computed from the submission millis, and the author's initials. getSubmittedAt
            // must not be null.
            holder.tvTimeAgo.setText(String.format(getString(R.string.by),
                    getString(R.string.submitted, TimeAgo.using(cryDiaryLog.getSubmittedAt().getMillis())), cryDiaryLog.getInitials()));
        }

        @Override
        public int getItemCount() {
            return cryDiaryLogs.size();
        }

        /**
         * Holds one row; its four fields are filled by ButterKnife in the constructor and read in
         * onBindViewHolder.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvSubmittedFor)
            TextView tvSubmittedFor;
            @BindView(R.id.tvDuration)
            TextView tvDuration;
            @BindView(R.id.tvTimeAgo)
            TextView tvTimeAgo;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
