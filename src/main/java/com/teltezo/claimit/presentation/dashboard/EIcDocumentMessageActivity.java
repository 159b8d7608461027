/*
 * Screen that shows the stored document message from the settings repository under a toolbar with
 * an up arrow. Its update button posts a navigate event on the default bus and closes; a dashboard
 * view that is attached at that time turns the event into navigation to the signed document.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.event.EICDocEvent;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class EIcDocumentMessageActivity extends BaseActivity {

    @Inject
    ISettingsRepository repository;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.btnUpdateDoc)
    AppCompatButton btnUpdateDoc;

    /**
     * The content view must be set before binding so the ids exist; the message is read from the
     * repository once, when the screen is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_messge_view);
        ButterKnife.bind(this);

        tvMsg.setText(repository.getEICDocumentMessage());
        toolbar.setTitle(R.string.signed_ecrf);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was installed as the support action bar
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnUpdateDoc)
    void onClick() {
        // Posted before finish, so the dashboard receives it on the main thread as this screen
        // closes.
        EventBus.getDefault().post(new EICDocEvent(true));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void injectView() {
        App.getAppComponent().inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like back; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
