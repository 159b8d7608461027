package com.teltezo.claimit.presentation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.teltezo.claimit.framework.api.SyncAPIService;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. Injects the subclass before its onCreate body runs, keeps the activity on
 * the EventBus while it is started, and offers the sync upload with its progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * Builds the screen's subcomponent and injects this activity. Runs at the start of onCreate,
     * so injected fields are set when the subclass's onCreate continues after super.onCreate.
     */
    protected abstract void injectView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectView();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    public void showProgress() {
        hideProgress();
        progressDialog = Utils.showLoadingDialog(this);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Uploads the stored results through SyncAPIService. The service posts an UploadEvent when it
     * is done, which onEvent receives.
     */
    protected void startService() {
        showProgress();
        SyncAPIService.enqueueWork(this, new Intent(this, SyncAPIService.class));
    }

    /**
     * End of an upload started by startService. Screens that react to it override this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        hideProgress();
    }

    /**
     * Switches the app to the language of the participant's token.
     *
     * @return true when the language changed, so the caller recreates the screen
     */
    protected boolean setAppLocale(Token token) {
        if (token == null || TextUtils.isEmpty(token.getLanguage())) {
            return false;
        }
        Locale locale = new Locale(token.getLanguage());
        boolean changed = !locale.getLanguage().equals(Locale.getDefault().getLanguage());
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return changed;
    }
}
