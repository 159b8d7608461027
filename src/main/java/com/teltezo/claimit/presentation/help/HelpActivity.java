/*
 * One help desk's screen. getCallingIntent puts the desk id in the intent, and onCreate reads it
 * back and passes it to the presenter's init. The presenter drives the screen through the View
 * methods: FAQ and title, button labels and visibility, opening chat or call, or closing when the
 * desk is unknown. Taps on close, chat and call come back in onClick; close finishes here and the
 * other two go to the presenter.
 */
package com.teltezo.claimit.presentation.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.chatbot.call.CallActivity;
import com.teltezo.claimit.presentation.common.constants.IntentKeys;
import com.teltezo.claimit.presentation.common.utils.Utils;

import javax.inject.Inject;

/**
 * One help desk: its FAQ (HTML from the trial's configuration) and buttons into its chat and its
 * phone line. Opened from the help sheet of the main screen with the desk's id.
 */
public class HelpActivity extends BaseActivity implements HelpContract.View {

    @Inject
    HelpContract.Presenter presenter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnChat)
    Button btnChat;
    @BindView(R.id.btnCall)
    Button btnCall;

    /**
     * The id is stored as an int extra under IntentKeys.ID, matching the getIntExtra read in
     * onCreate.
     */
    public static Intent getCallingIntent(Context context, int helpDeskID) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(IntentKeys.ID, helpDeskID);
        return intent;
    }

    @Override
    protected void injectView() {
        // Adds HelpModule to the app component and fills the @Inject presenter; presenter must be
        // set before onCreate reaches init.
        App.getAppComponent().plus(new HelpModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding comes before init so the bound views exist should the presenter call back into
        // showHelpDesk or the button methods at once.
        ButterKnife.bind(this);
        // An intent without the extra passes 0 as the desk id.
        presenter.init(getIntent().getIntExtra(IntentKeys.ID, 0));
    }

    @Override
    public void showHelpDesk(String title, String faqContent) {
        tvTitle.setText(title);
        // A null or empty FAQ hides the web view instead of loading blank HTML.
        if (TextUtils.isEmpty(faqContent)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            // The HTML is loaded as given, with no base URL for relative links and UTF-8 as its
            // encoding.
            webView.loadDataWithBaseURL(null, faqContent, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    @Override
    public void showChatButton(String label, boolean show) {
        // An empty label keeps the layout's own text; show alone decides visibility.
        if (!TextUtils.isEmpty(label)) btnChat.setText(label);
        btnChat.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCallButton(String label, boolean show) {
        if (!TextUtils.isEmpty(label)) btnCall.setText(label);
        btnCall.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openChat(HelpDeskModel helpDesk) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The whole desk model travels as the BUNDLE extra, so the chat screen needs no lookup of
        // its own.
        intent.putExtra(IntentKeys.BUNDLE, helpDesk);
        startActivity(intent);
    }

    @Override
    public void openCall(HelpDeskModel helpDesk) {
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra(IntentKeys.BUNDLE, helpDesk);
        startActivity(intent);
    }

    @Override
    public void showHelpDeskNotFound() {
        Utils.showToast(this, getString(R.string.help_desk_not_available));
        // Closing after the toast keeps an empty help screen from staying open.
        finish();
    }

    @OnClick({R.id.close, R.id.btnChat, R.id.btnCall})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.btnChat) {
            presenter.onChatClick();
        } else {
            // Only three ids are bound, so anything other than close or chat is the call button.
            presenter.onCallClick();
        }
    }
}
