/*
 * Runs a task's questionnaire one question at a time and leaves navigation, validation and saving
 * to an injected presenter, which drives the screen back through the QuestionnaireContract.View
 * methods here. onCreate reads the task id and an optional survey time from the intent and passes
 * the id to the presenter. Questions given to setQuestions are shown in a horizontal RecyclerView
 * that cannot be swiped, so only showQuestion changes the visible question. Each QuestionView
 * reports its answer through a ResultListener to presenter.addResult. Finishing either waits for
 * an UploadEvent or, when offline, returns to main straight away.
 */
package com.teltezo.claimit.presentation.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.ConfirmationPopupDetails;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.api.entity.questionnaire.Type;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.questionnaire.views.QuestionView;
import com.teltezo.claimit.presentation.questionnaire.views.ResultListener;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class QuestionnaireActivity extends BaseActivity implements QuestionnaireContract.View {

    /**
     * These are the intent extra keys: getCallingIntent writes them and onCreate reads them, so
     * both must use the same keys.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MILLIS = "millis";

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.questionsRV) RecyclerView mQuestionsRV;
    @BindView(R.id.questionNumberTV) TextView mQuestionNumberTV;
    @BindView(R.id.rootCL) CoordinatorLayout mRootCL;
    @BindView(R.id.dateTV) TextView mDateTV;
    @BindView(R.id.percentageTV) TextView mPercentageTV;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.flipper) ViewFlipper mFlipper;
    @BindView(R.id.previousQuestionBTN) ImageButton previousQuestionBTN;
    @BindView(R.id.tvFinishMessage) TextView tvFinishMessage;
    @BindView(R.id.finishBTN) Button finishBTN;
    @BindView(R.id.imgDone) ImageView imgDone;
    @BindView(R.id.introWebView) AdvancedWebView introWebView;
    @BindView(R.id.btnOK) Button btnOK;


    @Inject QuestionnaireContract.Presenter presenter;

    private List<Question> questions = new ArrayList<>();
    private QuestionsAdapter mAdapter;
    private long taskID;
    private DateTime dateTime;
    private boolean isFinish;

    /**
     * Stores the survey date as epoch millis and leaves the extra out when the date is null, and
     * onCreate then leaves dateTime null.
     */
    public static Intent getCallingIntent(Context context, long taskId, DateTime dateTime) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        intent.putExtra(KEY_ID, taskId);
        if (dateTime != null) {
            intent.putExtra(KEY_MILLIS, dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When the extra is missing the task id falls back to 0.
        taskID = getIntent().getLongExtra(KEY_ID, 0);
        // Checking hasExtra keeps "no date" apart from a real date at 0 millis, which the
        // getLongExtra default alone could not tell apart.
        if (getIntent().hasExtra(KEY_MILLIS)) {
            dateTime = new DateTime(getIntent().getLongExtra(KEY_MILLIS, 0));
        }
        // The presenter is called only after the views are bound and the toolbar is set up, so any
        // View callback it makes can safely touch the bound views.
        presenter.onTask(taskID);

        // The first question has no previous one, and showQuestion turns the button back on for
        // any position above 0.
        enablePrevButton(false);
    }

    @Override
    protected void injectView() {
        // Builds the questionnaire subcomponent with this activity as its View and injects the
        // presenter field.
        App.getAppComponent().plus(new QuestionnaireModule(this)).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without going through onBackPressed, so
        // needToCallUpdateAPI(false) is not sent on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.nextQuestionBTN)
    void nextQuestion() {
        presenter.nextQuestion();
    }

    @OnClick(R.id.previousQuestionBTN)
    void previousQuestion() {
        presenter.previousQuestion();
    }

    @Override
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        // Horizontal scrolling is refused so the user cannot swipe between questions, and only
        // scrollToPosition in showQuestion moves the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mQuestionsRV.setLayoutManager(linearLayoutManager);
        mQuestionsRV.setNestedScrollingEnabled(false);
        // The adapter starts out sharing the same list object as questions, which resetData edits
        // in place.
        mAdapter = new QuestionsAdapter(questions);
        mQuestionsRV.setAdapter(mAdapter);
    }

    @Override
    public void setQuestionNumberTitle(int number, int totalQuestions) {
        mQuestionNumberTV.setText(getString(R.string.question_number, number, totalQuestions));
    }

    @Override
    public void showQuestion(int position) {
        // For example, position 0 disables the Previous button and position 3 enables it.
        enablePrevButton(position != 0);
        mQuestionsRV.scrollToPosition(position);
        // Rebinding the item attaches a fresh ResultListener for the question at this position.
        mAdapter.notifyItemChanged(position);
    }

    private void enablePrevButton(boolean enable) {
        previousQuestionBTN.setEnabled(enable);
    }

    @Override
    public void hideKeyboard() {
        Utils.hideKeyboard(this, getCurrentFocus());
    }

    @Override
    public void showKeyboard() {
        Utils.showKeyboard(this,getCurrentFocus());
    }

    @Override
    public void showRequiredText() {
        Snackbar.make(mRootCL, R.string.user_input_required,
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void showDateError() {
        Snackbar.make(mRootCL, R.string.error_valid_date,
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void setDateTitle(String date) {
        mDateTV.setText(date);
    }

    @Override
    public void showPercentage(int percentage) {
        // The percentage is shown as text and on a bar with a maximum of 100, so a value of 40
        // fills two fifths of it.
        mPercentageTV.setText(getString(R.string.percent_completed, percentage));
        mProgressBar.setProgress(percentage);
        mProgressBar.setMax(100);
    }

    @Override
    public void setToolBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showQuestionnaireDone() {
        // The keyboard is hidden before flipping, so one opened by a text question does not stay
        // over the next page.
        hideKeyboard();
        mFlipper.showNext();
    }

    @OnClick(R.id.finishBTN)
    void goToMyTasks() {
        // dateTime is still null here when the intent carried no millis.
        presenter.questionnaireFinish(taskID,dateTime);
    }

    @Override
    public void navigateToMain() {
        // Flags that a sync is needed before the screen closes.
        presenter.needToSync(true);
        finish();
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(mRootCL, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void startUpdateService() {
        // Records that this upload comes from finishing, so that onEvent cancels the next update
        // call once the upload succeeds.
        isFinish = true;
        // When offline the upload is skipped and the screen closes at once, while navigateToMain
        // still flags a sync.
        if (NetworkUtil.isNetworkConnected(this)) {
            startService();
        } else {
            navigateToMain();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back tells the presenter not to call the update API.
        presenter.needToCallUpdateAPI(false);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UploadEvent event) {
        hideProgress();
        if (!event.success) {
            Utils.showToast(this,event.error);
        } else {
            if (isFinish) {
                presenter.cancelNextUpdateAPICall(true);
            }
        }
        navigateToMain();
    }

    @Override
    public void showErrorMessage() {
        Snackbar.make(mRootCL, R.string.error_occurred,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showKitErrorMessage(String message) {
        Snackbar.make(mRootCL, message,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void updateQuestions(List<Question> updatedQuestions) {
        mAdapter.setItems(updatedQuestions);
    }

    @Override
    public void setFinishScreenText(String termsConditionTitle, String checkboxText, int status) {
        tvFinishMessage.setText(termsConditionTitle);
        finishBTN.setText(checkboxText);
        // A status of 0 leaves the image as it is, and any other value is used as a drawable
        // resource id.
        if (status != 0) {
            imgDone.setImageResource(status);
        }
    }

    @Override
    public void showEnterValidEmail() {
        Snackbar.make(mRootCL, R.string.error_wrong_email,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showConfirmEmailError() {
        Snackbar.make(mRootCL, R.string.error_confirm_wrong_email,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void setIntroScreen(String introHTMLContent, String buttonText) {
        // Renders the intro HTML string in the web view and labels the button that onBtnClick
        // handles.
        introWebView.loadHtml(introHTMLContent);
        btnOK.setText(buttonText);
    }

    @Override
    public void showQuestionChild() {
        mFlipper.showNext();
    }

    @Override
    public void resetData(List<Question> childQuestion) {
        // Clears the stored answer of each question whose id matches a child's id, ignoring case,
        // so a child with id "q7" clears question "Q7". The check is a nested loop over both
        // lists, and the full adapter refresh afterwards redraws the cleared answers.
        for (Question child : childQuestion) {
            for (Question question : questions) {
                if (question.getId().equalsIgnoreCase(child.getId())) {
                    question.setResult("");
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPopupDialog(ConfirmationPopupDetails popupDetails) {
        // The dialog has an empty title and a single button that only dismisses it.
        AlertDialogUtils.showSingleButtonAlertDialog(this, popupDetails.getButtonText(), "", popupDetails.getPopupBody(),
                (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }

    @OnClick(R.id.btnOK)
    void onBtnClick() {
        presenter.navigateToQuestionView();
    }

    @Override
    public void showPhoneValidation() {
        Snackbar.make(mRootCL, R.string.phone_validation,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showRangeError(int lowerValue, int upperValue) {
        // For bounds 1 and 10, these two numbers are formatted into the error_range string.
        String error = getString(R.string.error_range, lowerValue, upperValue);
        Snackbar.make(mRootCL, error,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Shows one QuestionView per question, and the view type is the ordinal of the question's
     * Type, so each holder is built for the kind of question it displays.
     */
    private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder> {

        private List<Question> items;

        QuestionsAdapter(List<Question> items) {
            this.items = items;
        }

        public void setItems(List<Question> updatedQuestions) {
            items = updatedQuestions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final QuestionView questionView = new QuestionView(parent.getContext());
            questionView.setTaskID(taskID);
            // Turns the ordinal from getItemViewType back into a Type, so both methods depend on
            // the enum keeping its order.
            questionView.setType(Type.values()[viewType]);
            final QuestionViewHolder questionViewHolder = new QuestionViewHolder(questionView);
            // Holders are never recycled, so a QuestionView is never reused to show a different
            // question.
            questionViewHolder.setIsRecyclable(false);
            return questionViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
            final Question question = items.get(position);
            // Each answer is written onto the question and also sent to the presenter, and onDone
            // moves ahead the same way the Next button does.
            holder.mQuestionView.setOnResultListener(question, new ResultListener() {
                @Override
                public void onResult(String result) {
                    question.setResult(result);
                    presenter.addResult(question, result);
                }

                @Override
                public void showZoomImage(String imageURL) {

                }

                @Override
                public void onDone() {
                    nextQuestion();
                }

                @Override
                public void onError(String message) {
                    showError(message);
                }
            });
            // Whatever triggers this error callback, it shows the same fixed check-select message.
            holder.mQuestionView.showError(view -> Snackbar.make(mRootCL, R.string.check_select_error,
                    Snackbar.LENGTH_LONG)
                    .show());
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType().ordinal();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder {

            private QuestionView mQuestionView;

            QuestionViewHolder(View itemView) {
                super(itemView);
                mQuestionView = (QuestionView) itemView;
            }
        }
    }
}
