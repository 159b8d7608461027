/*
 * Shows the completion screen for a stool-log task. On creation it reads the StoolIndexModel
 * passed in the launching intent and hands its task id to the injected presenter, which fills the
 * title, HTML completion message and button label through the View methods. Pressing the finish
 * button passes the same model to the presenter to save. On success the presenter calls
 * navigateToList, which reopens the list screen for that task and closes this one. The model field
 * is shared by onCreate, the click handler and navigation, so it must be set before the others
 * run.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class AddBristolTypeActivity extends BaseActivity implements AddBristolTypeContract.View {

    @Inject
    AddBristolTypeContract.Presenter presenter;

    @BindView(R.id.finishBTN)
    Button finishBTN;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvFinishMessage)
    TextView tvFinishMessage;
    private StoolIndexModel model;

    /**
     * Launch through this method so the model is stored under the "bundle" key that onCreate reads
     * back. Without that extra, model is null and onCreate fails on getTaskID.
     */
    public static Intent getCallingIntent(Context context, StoolIndexModel stoolIndexModel) {
        Intent intent = new Intent(context, AddBristolTypeActivity.class);
        intent.putExtra("bundle", stoolIndexModel);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bristol_message);
        // Binding must come before setSupportActionBar, because toolbar and the other bound fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        model = getIntent().getParcelableExtra("bundle");
        // The presenter reads the task through the interactor's blockingGet, so this call waits on
        // the main thread until the database lookup returns.
        presenter.onCreate(model.getTaskID());

    }

    @Override
    protected void injectView() {
        // Builds a subcomponent from AddBristolTypeModule, whose presenter is wired to this
        // activity as its View, and fills the presenter field.
        App.getAppComponent().plus(new AddBristolTypeModule(this)).inject(this);
    }

    @OnClick(R.id.finishBTN)
    void onClick() {
        presenter.onSubmit(model);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like Back. The result of super is still returned, so the event is
        // not reported as consumed here.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * setup activity title
     *
     * @param title - activity title
     */
    @Override
    public void setupTitle(String title) {
        setTitle(title);
    }

    /**
     * setup task completion message
     *
     * @param message - task completion message
     */
    @Override
    public void setupCompletionMessage(String message, String buttonMessage) {
        // The message is parsed as HTML, so markup in the task's completion text is rendered
        // styled rather than shown literally.
        tvFinishMessage.setText(Html.fromHtml(message));
        finishBTN.setText(buttonMessage);
    }

    /**
     * show error message
     *
     * @param message - error message
     */
    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * show generic error message
     */
    @Override
    public void showSomethingWentWrong() {
        showError("Something went wrong. Please try again!");
    }

    /**
     * navigate to list screen
     */
    @Override
    public void navigateToList() {
        // A dateTime of 0 means no date was set, so null is passed instead of the epoch. For
        // example, 0L becomes null, and any other value becomes new DateTime(millis).
        Intent intent = BristolIndexLogListActivity.getCallingIntent(this, model.getTaskID(), model.getDateTime() != 0L ? new DateTime(model.getDateTime()) : null);
        // CLEAR_TOP removes activities above an existing list screen, and finish() closes this
        // one, so Back does not return to the submitted form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
