/*
 * Shows the Bristol stool log entries for one task as the view side of a presenter pair: injection
 * supplies the presenter, onCreate asks it to fill the title and notice texts, and every onResume
 * asks it to load the logs, which come back through showLog. The task id and an optional moment in
 * time arrive as intent extras and are passed on as they are when the floating button opens the
 * entry screen. The nested adapter turns each log into one row showing its type title with a time,
 * its description, and how long ago it was submitted.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BristolIndexLogListActivity extends BaseActivity implements BristolIndexLogListContract.View {

    @Inject
    BristolIndexLogListContract.Presenter presenter;

    private long taskID;
    /**
     * Stays null unless the starting intent carried a nonzero "millis" extra.
     */
    private DateTime dateTime;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvBristolNotice)
    TextView tvBristolNotice;
    @BindView(R.id.tvFirstEntry)
    TextView tvFirstEntry;


    /**
     * Builds the start intent; a null dateTime leaves out the "millis" extra entirely, and
     * onCreate then keeps dateTime null.
     */
    public static Intent getCallingIntent(Context context, long taskID, DateTime dateTime) {
        Intent i = new Intent(context, BristolIndexLogListActivity.class);
        i.putExtra("id", taskID);
        if (dateTime != null) {
            i.putExtra("millis", dateTime.getMillis());
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bristol_index_log_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing "id" extra gives 0, which is still handed to the presenter.
        taskID = getIntent().getLongExtra("id", 0);

        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0);
            // A stored value of 0 is treated the same as no extra, so dateTime stays null.
            if (millis != 0) {
                dateTime = new DateTime(millis);
            }
        }

        // Runs once per creation and fills title and texts; the list itself is loaded in onResume,
        // which follows onCreate.
        presenter.onCreate(taskID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added on the entry screen after returning
        // from it.
        presenter.fetchLog(taskID);
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new BristolIndexLogListModule(this)).inject(this);
    }

    @OnClick(R.id.fab)
    void OnClick() {
        // Forwards the same id and possibly null dateTime this screen was started with.
        startActivity(BristolIndexLogActivity.getCallingIntent(this, taskID, dateTime));
    }

    @Override
    public void onError(String error) {
        Utils.showSnackBar(findViewById(android.R.id.content), error, -1).show();
    }

    @Override
    public void setUpTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setDescription(String desc) {
        tvBristolNotice.setText(desc);
    }

    @Override
    public void setCheckBoxText(String text) {
        tvFirstEntry.setText(text);
    }

    @Override
    public void showLog(List<BristolStoolLog> stoolLogList) {
        // With no entries the notice and first-entry texts appear; with any entry both are removed
        // from the layout.
        if (stoolLogList.isEmpty()) {
            tvBristolNotice.setVisibility(View.VISIBLE);
            tvFirstEntry.setVisibility(View.VISIBLE);
        } else {
            tvBristolNotice.setVisibility(View.GONE);
            tvFirstEntry.setVisibility(View.GONE);
        }

        // A fresh adapter replaces the old one on each load, so the rows always match the latest
        // list.
        recyclerView.setAdapter(new BristolLogListAdapter(stoolLogList));
    }

    @Override
    public void showError(String error) {
        Utils.showSnackBar(findViewById(android.R.id.content), error, -1).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the call still falls through to the base
        // handling.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    class BristolLogListAdapter extends RecyclerView.Adapter<BristolLogListAdapter.MyViewHolder> {

        /**
         * The adapter reads this list live; it is not copied.
         */
        private List<BristolStoolLog> bristolStoolLog;

        public BristolLogListAdapter(List<BristolStoolLog> bristolStoolLog) {
            this.bristolStoolLog = bristolStoolLog;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Passing false inflates with the parent's layout params but leaves attaching the row
            // to the RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bristol, viewGroup, false);
            MyViewHolder vh = new MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            BristolStoolLog bristolStoolLog = this.bristolStoolLog.get(position);
            holder.tvTypeDescription.setText(bristolStoolLog.getModel().getDescription());

            // The stored movement time must match "yyyy-MM-dd hh:mm a", a 12-hour clock with an
            // AM/PM marker, or parseDateTime throws; only the time part is shown again, for
            // example title followed by "at 07:30 PM".
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd hh:mm a");
            String date = String.format("%s at %s", bristolStoolLog.getModel().getTitle(), formatter.parseDateTime(bristolStoolLog.getBowelMovementDateTime()).toString("hh:mm a"));
            holder.tvBristolType.setText(date);

            // TimeAgo turns the timestamp's epoch milliseconds into a relative phrase such as "5
            // minutes ago", shown after "Submitted".
            String timeAgo = TimeAgo.using(bristolStoolLog.getTimestamp().getMillis());
            holder.tvTimeAgo.setText(String.format("Submitted %s", timeAgo));
        }

        @Override
        public int getItemCount() {
            return bristolStoolLog.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvBristolType)
            TextView tvBristolType;
            @BindView(R.id.tvTypeDescription)
            TextView tvTypeDescription;
            @BindView(R.id.tvTimeAgo)
            TextView tvTimeAgo;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills the three annotated fields from views inside this row.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
