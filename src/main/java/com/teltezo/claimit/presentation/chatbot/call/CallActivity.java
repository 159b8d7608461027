/*
 * Shows a help-desk call screen. onCreate binds the views, reads a HelpDeskModel from the
 * launching intent under IntentKeys.BUNDLE and renders its call-now HTML in a WebView. onClick
 * then either closes the screen or opens the phone dialer with the model's number, reusing the
 * model read in onCreate.
 */
package com.teltezo.claimit.presentation.chatbot.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.constants.IntentKeys;

public class CallActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnCall)
    AppCompatButton btnCall;

    /**
     * Null when the intent lacks the extra; onCreate then stops with a NullPointerException at the
     * first call on it.
     */
    private HelpDeskModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // Must follow setContentView, because binding looks the views up in the content view just
        // set.
        ButterKnife.bind(this);

        model = getIntent().getParcelableExtra(IntentKeys.BUNDLE);
        tvTitle.setText(R.string.call_now);

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setLoadWithOverviewMode(true);

        String mimeType = "text/html; charset=utf-8";
        String encoding = "UTF-8";
        webView.loadDataWithBaseURL(null, model.getCallNowContent(), mimeType, encoding, null);
        // Uses a hardware layer from API 19 (KitKat) up and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        btnCall.setText(R.string.call_now);
    }

    @Override
    protected void injectView() {
    }

    @OnClick({R.id.close, R.id.btnCall})
    void onClick(View view) {
        if (view.getId() == R.id.close) {
            finish();
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call and no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + model.getPhoneNo()));
            startActivity(intent);
        }
    }
}
