/*
 * Screen for logging hot flashes for one task. It shows instructions or a list of hot flash types
 * on two pages of a view flipper, with plus and minus buttons on each row. The presenter loads
 * data for the task id and calls back into the view methods here to fill text, swap pages and open
 * dialogs. Taps on a row change counters directly in the shared model list, and the save and
 * no-log buttons hand that same list back to the presenter. Dialog callbacks reload the task or
 * close the screen.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.HotFlashModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.hotflashlog.fragment.OnSaveHotFlashLogDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class HotFlashLogActivity extends BaseActivity implements HotFlashLogContract.View {

    @Inject
    HotFlashLogContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvLastLogin)
    TextView tvLastLogin;
    @BindView(R.id.tvNumberOfHotFlash)
    TextView tvNumberOfHotFlash;
    @BindView(R.id.tvRecordHotFlash)
    TextView tvRecordHotFlash;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.btnNoLog)
    AppCompatButton btnNoLog;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;


    /**
     * Replaced in showTypes by the presenter's list, which is the same instance the adapter reads,
     * so counter edits from row taps are what saveLogEntries receives.
     */
    private List<HotFlashModel> typeList = new ArrayList<>();
    /**
     * Read from the "id" extra, defaulting to 0, and reused when dialog callbacks reload the task.
     */
    private long taskID;
    /**
     * Net change from plus and minus taps since the last showTypes; only a minus that actually
     * lowers a counter subtracts. It decides whether the no-log button is shown.
     */
    private int currentCount = 0;

    /**
     * Extras used are "id", "type" for the notification flag and "millis", which is left out
     * entirely when lastLoginDateTime is null.
     */
    public static Intent getCallingIntent(Context context, long id, DateTime lastLoginDateTime, boolean isActivityLaunchedFromNotification) {
        Intent intent = new Intent(context, HotFlashLogActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", isActivityLaunchedFromNotification);
        if (lastLoginDateTime != null)
            intent.putExtra("millis", lastLoginDateTime.getMillis());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_flash);
        // Binding has to come before setSupportActionBar, because the toolbar field is filled only
        // by this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Hot Flash Log");
        taskID = getIntent().getLongExtra("id", 0);
        presenter.onInit(taskID);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // When opened from a notification, the list page is shown at once and the current typeList
        // is saved with false, the same call the no-log button makes.
        if (getIntent().getBooleanExtra("type", false)) {
            showChild(1);
            presenter.manageTitle();
            presenter.saveLogEntries(typeList, false);
        }
    }

    @Override
    protected void injectView() {
        // Builds a subcomponent from the module holding this activity and fills the @Inject
        // presenter field.
        App.getAppComponent().plus(new HotFlashLogModule(this)).inject(this);
    }

    /**
     * Page 0 holds the instruction web view and page 1 the type list, as showInstruction and
     * showList use them.
     */
    private void showChild(int i) {
        viewFlipper.setDisplayedChild(i);
    }

    /**
     * Save and no-log differ only in the flag passed with the list: true for save, false for no
     * log.
     */
    @OnClick({R.id.btnSave, R.id.fab, R.id.btnNoLog})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                presenter.saveLogEntries(typeList, true);
                break;
            case R.id.btnNoLog:
                presenter.saveLogEntries(typeList, false);
                break;
            case R.id.fab:
                showChild(1);
                presenter.manageTitle();
                break;
        }
    }

    @Override
    public void showLogCompletedDialog() {
        // Back and outside touches are turned off, so the button is the only way out; it dismisses
        // the dialog and closes the screen.
        AlertDialog dialog = AlertDialogUtils.showSingleButtonAlertDialog(
                this, "Back To Dashboard", "", "You have completed your final hot flash log of the week.", (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void setToolbarTitle(String string) {
        setTitle(string);
    }

    @Override
    public void showExpiredToast() {
        Utils.showToast(this, "");

        // Same non-cancelable pattern as the completed dialog: the button dismisses and finishes.
        AlertDialog dialog = AlertDialogUtils.showSingleButtonAlertDialog(
                HotFlashLogActivity.this, "Back To Dashboard", "", "Sorry! HotFlash log is expired!",
                (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showRecordDialog() {
        OnSaveHotFlashLogDialog newFragment = new OnSaveHotFlashLogDialog();
        newFragment.show(getSupportFragmentManager(), newFragment.getClass().getCanonicalName());

        // The listener is attached after show is called; each callback reloads the task through
        // onInit or closes the screen.
        newFragment.setUpListener(new OnSaveHotFlashLogDialog.SuccessListener() {
            @Override
            public void onNoAdditionalLog(DialogFragment dialogFragment) {
                // Unlike the other two callbacks, this one does not dismiss the dialog before
                // reloading the task and saving with false.
                presenter.onInit(taskID);
                presenter.saveLogEntries(typeList, false);
            }

            @Override
            public void onRecordNewLog(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                presenter.onInit(taskID);
            }

            @Override
            public void onRemindMeLater(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showTypes(List<HotFlashModel> typeList) {
        // A new list restarts the tap balance, because its counters come from the presenter rather
        // than from taps.
        currentCount = 0;
        this.typeList = typeList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        HotFlashTypeAdapter adapter = new HotFlashTypeAdapter(typeList);
        adapter.setListener((v, position) -> {
            // Reads from this.typeList, the same list the adapter was built with, so the model
            // edited is the one shown in the row.
            HotFlashModel model = this.typeList.get(position);

            if (v.getId() == R.id.btnAdd) {
                int counter = model.getCounter() + 1;
                currentCount++;
                model.setCounter(counter);
            } else {
                // Example: counter 0, minus gives -1, currentCount stays the same and 0 is stored;
                // counter 2, minus gives 1 and currentCount drops by one.
                int counter = model.getCounter() - 1;
                if (counter >= 0) {
                    currentCount--;
                }
                model.setCounter(counter < 0 ? 0 : counter);
            }
            // Rebinding just this row shows the new padded count.
            adapter.notifyItemChanged(position);
            // With at least one net increment the no-log choice is hidden; at 0 or below it shows
            // again.
            if (currentCount > 0)
                btnNoLog.setVisibility(View.GONE);
            else
                btnNoLog.setVisibility(View.VISIBLE);
        });

        // currentCount was reset to 0 above, so a freshly loaded list starts with the no-log
        // button visible.
        if (currentCount > 0)
            btnNoLog.setVisibility(View.GONE);
        else
            btnNoLog.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showInstruction(String instruction) {
        showChild(0);
        // The instruction string is loaded as a full HTML document, in UTF-8, with no base URL,
        // and JavaScript in it is allowed to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, instruction, "text/html", "UTF-8", null);
    }

    @Override
    public void showList() {
        showChild(1);
    }

    @Override
    public void setRecordHotFlashText(String text) {
        // The presenter's text is parsed as HTML, so its markup shows up as styled text.
        tvRecordHotFlash.setText(Html.fromHtml(text));
    }

    @Override
    public void navigateToDashboard() {
        finish();
    }

    @Override
    public void setLastLoginText(String text) {
        tvLastLogin.setText(Html.fromHtml(text));
    }

    @Override
    public void showNumberOfHotFlash(String text) {
        tvNumberOfHotFlash.setText(Html.fromHtml(text));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows read from the list instance passed in, with no copy, so edits made by the activity show
     * up on the next bind. setListener must be called before any button is tapped.
     */
    static class HotFlashTypeAdapter extends RecyclerView.Adapter<HotFlashTypeAdapter.MyViewHolder> {

        private List<HotFlashModel> types;
        private OnItemClickListener listener;

        HotFlashTypeAdapter(List<HotFlashModel> typeList) {
            this.types = typeList;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_hot_flash, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.tvType.setText(types.get(position).getType());
            // Two-digit zero padding: 7 shows as "07", 12 as "12".
            holder.tvCounter.setText(String.format(Locale.ENGLISH, "%02d", types.get(position).getCounter()));

            // The position is read when the button is tapped rather than when the row is bound, so
            // it follows the row if it moves. Both buttons share one callback, which tells them
            // apart by view id.
            holder.btnAdd.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
            holder.btnMinus.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvType)
            TextView tvType;
            @BindView(R.id.tvCounter)
            TextView tvCounter;
            @BindView(R.id.btnMinus)
            AppCompatImageView btnMinus;
            @BindView(R.id.btnAdd)
            AppCompatImageView btnAdd;

            MyViewHolder(View itemView) {
                super(itemView);
                // Fills the four annotated fields from this row's view.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Called with the tapped button and the row's current adapter position.
         */
        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }
    }
}
