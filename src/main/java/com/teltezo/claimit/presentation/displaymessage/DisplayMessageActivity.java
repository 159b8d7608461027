/*
 * Displays one task's HTML message with a confirm button, then completes the task through the
 * presenter, optionally after a chain of popup dialogs. onCreate reads the launch bundle, has the
 * presenter fill placeholders in the message, and loads it. When the button is pressed with popup
 * JSON present, the presenter parses it and calls back showPopups. That method walks the list with
 * a shared cursor (popupModelList, popupPosition): each answer either completes the task, saving a
 * dynamic tag if the popup has one, or moves on to the next popup. onBackPressed always reports
 * sync and update flags to the presenter.
 */
package com.teltezo.claimit.presentation.displaymessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DisplayMessageActivity extends BaseActivity implements DisplayMessageContract.View {

    @Inject
    DisplayMessageContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnOk)
    AppCompatButton btnOk;

    @BindView(R.id.webView)
    AdvancedWebView webView;

    @BindView(R.id.linearHelp)
    LinearLayout linearHelp;

    /**
     * Stays null unless the bundle carries a non-zero "millis"; it is passed as-is to the
     * presenter on completion.
     */
    private DateTime dateTime;
    private long taskID;
    private String msg, popups;
    /**
     * Stays false on a plain back press; only navigateToMain sets it, so onBackPressed reports
     * true after a successful save.
     */
    private boolean isNeedToCallUpdateAPI;

    /**
     * Cursor for the popup chain, shared across dialog callbacks: the parsed list and the index of
     * the popup under consideration.
     */
    private List<PopupModel> popupModelList;
    private int popupPosition;

    /**
     * All arguments travel in one bundle under "bundle"; onCreate reads POPUP_JSON, title, msg,
     * id, text, show_button and millis from it.
     */
    public static Intent getCallingIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds the view-scoped subcomponent with this activity as the view; onCreate relies on
        // presenter being set by then.
        App.getAppComponent().plus(new DisplayMessageModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_message);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not null-checked, so the activity must be started with an intent from getCallingIntent.
        Bundle b = getIntent().getBundleExtra("bundle");

        popups = b.getString("POPUP_JSON", "");

        setTitle(b.getString("title"));
        msg = b.getString("msg");
        taskID = b.getLong("id");

        // Must run before loadHtml: the interactor answers synchronously through
        // setCompletionMessage, so msg already has its {{name}} placeholders filled when it is
        // loaded.
        presenter.checkCompletionMessage(msg,taskID);
        linearHelp.setVisibility(presenter.isStudyCoordinator() ? View.VISIBLE : View.GONE);

        webView.loadHtml(msg);

        btnOk.setText(b.getString("text"));
        if (!b.getBoolean("show_button", true)) {
            btnOk.setVisibility(View.GONE);
        }

        long millis = b.getLong("millis", 0);

        if (millis != 0) {
            dateTime = new DateTime(millis);
        }

        // Both overloads return true, so the WebView never navigates itself: tel: links open the
        // dialer, https links open WebActivity with "open" set, and any other scheme, plain http
        // included, is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else if (url.startsWith("https")) {
                    Intent intent = WebActivity.getCallingIntent(DisplayMessageActivity.this, url);
                    intent.putExtra("open", true);
                    startActivity(intent);
                }
                return true;
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();

                if (url.toString().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, url));
                } else if (url.toString().startsWith("https")) {
                    Intent intent = WebActivity.getCallingIntent(DisplayMessageActivity.this, url.toString());
                    intent.putExtra("open", true);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    @OnClick(R.id.btnOk)
    void onClick() {
        // Without popup JSON the task is completed at once; otherwise the presenter parses the
        // JSON and calls showPopups.
        if (TextUtils.isEmpty(popups)) {
            presenter.onButtonClick(taskID, dateTime);
        } else {
            presenter.showPopups(popups);
        }
    }

    @Override
    public void navigateToMain() {
        isNeedToCallUpdateAPI = true;
        onBackPressed();
    }

    @Override
    public void showPopups(List<PopupModel> popupModelList) {
        // An empty list acts like no popups. Otherwise the chain starts at index 0 with stage
        // None, so the first popup shown is the first one with no dependency or a None dependency.
        if (!popupModelList.isEmpty()) {
            this.popupModelList = popupModelList;
            this.popupPosition = 0;
            managePopup(PopupModel.dependencyStage.None);
        } else {
            presenter.onButtonClick(taskID, dateTime);
        }
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, BaseTransientBottomBar.LENGTH_SHORT).show();
    }

    @Override
    public void setCompletionMessage(String message) {
        msg=message;
    }

    // Shows the current popup if it depends on the given stage (or on none), otherwise skips to the next one
    private void managePopup(PopupModel.dependencyStage Stage) {
        // Each recursive step skips one popup whose dependency names another stage; once the index
        // reaches size, nothing is shown. Example: with [A none, B success, C failure] and stage
        // failure at index 1, B is skipped and C shown.
        int size = popupModelList.size();
        if (size > popupPosition) {
            PopupModel popupModel = popupModelList.get(popupPosition);

            if (popupModel.getDependencyState() != null) {
                if (popupModel.getDependencyState().toString().equalsIgnoreCase(Stage.toString())) {
                    showPopup(popupModel);
                } else {
                    popupPosition++;
                    managePopup(Stage);
                }
            } else {
                showPopup(popupModel);
            }
        }
    }

    private void showPopup(final PopupModel popupModel) {

        String status = popupModel.getTaskCompletion();

        // A failure button makes this a two-way question; without one the popup is informational
        // and its single button advances with stage success.
        if (!TextUtils.isEmpty(popupModel.getFailureButton())) {
            AlertDialogUtils.showMultiButtonAlertDialog(this, popupModel.getSuccessButton(), popupModel.getFailureButton(), popupModel.getTitle(), popupModel.getBody(), (dialog1, which) -> {
                dialog1.dismiss();
                // When the popup has a dynamic tag, either answer stores it and completes the
                // task; otherwise only the answer equal to taskCompletion completes. Example: no
                // tag, taskCompletion "success", failure pressed: the index goes up by one and
                // managePopup(failure) shows the next failure-dependent popup.
                if (!TextUtils.isEmpty(popupModel.getDynamicTag()) || status.equalsIgnoreCase("success")) {
                    saveTag(popupModel, "success");
                    presenter.onButtonClick(taskID, dateTime);
                } else {
                    popupPosition++;
                    managePopup(PopupModel.dependencyStage.success);
                }
            }, (dialog12, which) -> {
                dialog12.dismiss();
                if (!TextUtils.isEmpty(popupModel.getDynamicTag()) || status.equalsIgnoreCase("failure")) {
                    saveTag(popupModel, "failure");
                    presenter.onButtonClick(taskID, dateTime);
                } else {
                    popupPosition++;
                    managePopup(PopupModel.dependencyStage.failure);
                }
            }).show();
        } else {
            AlertDialogUtils.showSingleButtonAlertDialog(this, popupModel.getSuccessButton(), popupModel.getTitle(), popupModel.getBody(), (dialog1, which) -> {
                dialog1.dismiss();
                popupPosition++;
                managePopup(PopupModel.dependencyStage.success);
            }).show();
        }
    }

    /**
     * Stores the chosen answer ("success" or "failure") as the tag's value for this task, stamped
     * with the current time; popups without a tag store nothing.
     */
    private void saveTag(PopupModel popupModel, String side) {
        String tag = popupModel.getDynamicTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        DateTime dateTime = new DateTime();
        DynamicTags tags = new DynamicTags();
        tags.setDynamicVariable(tag);
        tags.setValue(side);
        tags.setTaskID(taskID);
        tags.setTimestamp(dateTime);

        presenter.onSaveDynamicTag(tags);
    }

    @OnClick(R.id.linearHelp)
    void onHelpClick() {
        App.openChatActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UploadEvent event) {
        hideProgress();
        if (!event.success) {
            Utils.showToast(this, event.error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Every exit through here sends the update-API flag (true only after navigateToMain) and
        // requests a sync.
        presenter.needToCallUpdateAPI(isNeedToCallUpdateAPI);
        presenter.needToSync(true);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
