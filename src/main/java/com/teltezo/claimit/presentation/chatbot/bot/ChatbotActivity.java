/*
 * Shows a web-based chat bot for one task inside a WebView. The task id and an optional scheduled
 * date come from the launch intent. The presenter builds the chat URL and calls back
 * setTaskDetails and setTaskTitle. Links clicked in the page are matched against the bot's end,
 * restart and error markers, which complete the task, reload the chat or close the screen; any
 * other link opens in another screen. Between onStart and onStop, connectivity is watched and an
 * offline dialog blocks the screen.
 */
package com.teltezo.claimit.presentation.chatbot.bot;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.api.entity.stagetask.BotDetails;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ChatbotActivity extends BaseActivity implements ChatBotContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @Inject
    ChatBotContract.Presenter presenter;
    /**
     * Connectivity subscription, created in onStart and disposed in onStop so it lives only while
     * the screen is started.
     */
    private Disposable tag;
    /**
     * The offline dialog on screen, or null, so that at most one is shown at a time.
     */
    private AlertDialog alert;
    private long taskID;
    /**
     * Scheduled date passed to onTaskComplete; it stays null when the intent had no date or its
     * millis were 0.
     */
    private DateTime dateTime;

    /**
     * Puts the extras under the keys "id" and "millis", which onCreate reads back. A null date
     * simply leaves out "millis".
     */
    public static Intent getCallingIntent(Context context, long taskId, DateTime scheduledDate) {
        Intent intent = new Intent(context, ChatbotActivity.class);
        intent.putExtra("id", taskId);
        if (scheduledDate != null)
            intent.putExtra("millis", scheduledDate.getMillis());
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds the chat bot subcomponent from the app component with a module wrapping this
        // activity, which fills in presenter.
        App.getAppComponent().plus(new ChatBotModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing id reads as 0, and a millis value of 0 is treated the same as no date.
        taskID = getIntent().getLongExtra("id", 0);
        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0);
            if (millis != 0) {
                DateTime scheduledDate = new DateTime(millis);
                dateTime = scheduledDate;
            }
        }
        presenter.onCreate(taskID);
    }

    @Override
    protected void onStart() {
        super.onStart();

        tag = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isConnectedToInternet) -> {
                    performOperation(isConnectedToInternet);
                }, Log::getStackTraceString);
    }

    private void performOperation(Boolean isConnectedToInternet) {
        // Going online dismisses and forgets the offline dialog. Going offline shows one only when
        // none is already visible, so repeated offline events never stack dialogs.
        if (isConnectedToInternet) {
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
                alert = null;
            }
        } else if (alert == null || !alert.isShowing()) {
            showInternetDialog();
        }
    }

    /**
     * Wipes what the chat page left behind: cache, back history and cookies, with form saving and
     * DOM storage switched off for later loads. API 22 and up remove cookies and flush through
     * CookieManager; older versions do it inside a CookieSyncManager sync so the removal is
     * written out.
     */
    private void clearCache() {

        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager;
            cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(this);
            syncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }

    private void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setMessage(R.string.error_internet);
        // The dialog cannot be cancelled, so the only way out is OK. OK leaves through the
        // superclass back handling and so skips this screen's exit confirmation.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok_uppercase), (dialogInterface, i) -> {
            super.onBackPressed();
        });
        alert = builder.create();
        alert.show();
        // The button exists only after show(), so it can be coloured only after that call.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tag != null) {
            tag.dispose();
        }
    }

    @Override
    public void setTaskDetails(BotDetails botDetails) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(botDetails.getChatUrl());
        // Both overrides return true, so the WebView never follows a link by itself and every
        // navigation goes through handleUrlClick. The two overloads cover the string callback and
        // the request callback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrlClick(url, botDetails);
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                handleUrlClick(url, botDetails);
                return true;
            }
        });
    }

    /**
     * The markers are checked in the order end, restart, error, so a URL holding more than one
     * acts on the first match. A URL with the end value completes the task with taskID and
     * dateTime, which may be null. Any other URL opens in WebActivity with "open" set to true.
     */
    private void handleUrlClick(String url, BotDetails botDetails) {
        if (url.contains(botDetails.getChatEndValue())) {
            presenter.onTaskComplete(taskID, dateTime);
        } else if (url.contains(botDetails.getChatRestartValue())) {
            presenter.onCreate(taskID);
        } else if (url.contains(botDetails.getChatErrorValue())) {
            finish();
        } else {
            Intent intent = WebActivity.getCallingIntent(ChatbotActivity.this, url);
            intent.putExtra("open", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same exit confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_restart) {
            showRefreshDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();

    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setMessage(R.string.chat_exit);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
            clearCache();
            super.onBackPressed();
        });
        builder.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    /**
     * Restarting clears the web data and reruns presenter.onCreate. That rebuilds the URL with a
     * fresh currentDate and reloads it through setTaskDetails.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setMessage("Are you sure you want to restart this chat?");
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
            clearCache();
            presenter.onCreate(taskID);
        });
        builder.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    public void setTaskTitle(String taskTitle) {
        setTitle(taskTitle);
    }

    @Override
    public void navigateToMain() {
        presenter.setNeedToCallUpdateAPI(true);
        super.onBackPressed();
    }

    @Override
    public void showError(String message) {
        Utils.showToast(this, message);
    }
}
