/*
 * Loads the URL passed by getCallingIntent into a WebView with scripts, DOM storage and pinch zoom
 * enabled. It shows a progress bar while a page loads and takes the page title as the screen
 * title. Back walks the page history before leaving, and the WebView state is saved and restored
 * across recreation.
 */
package com.teltezo.claimit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page (a help page, a document link) inside the app. Links stay in the page; a
 * download, such as a PDF the page can't show, goes to the app that views it.
 */
public class WebActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";

    private WebView webView;

    /**
     * This is the only place the URL extra is written; onCreate reads it under the same key.
     */
    public static Intent getCallingIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeActionContentDescription(R.string.web_back);
        }

        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on for pages that need them to render or keep state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // The activity title changes only when the page has a non-empty title; otherwise
                // the previous title stays.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            Intent view = new Intent(Intent.ACTION_VIEW);
            // The first try sends the MIME type the server reported, so an app registered for that
            // type can open it. The fallback below sends the bare URL for apps that match only the
            // link.
            view.setDataAndType(Uri.parse(url), mimeType);
            try {
                startActivity(view);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    // No installed app can open this download; stay on the page.
                }
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // On recreation the saved state is restored instead of loading the extra again, so the
        // current page and its back history survive a rotation.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with restoreState in onCreate; without it a recreated screen would show a
        // blank WebView.
        webView.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen at once, while the system Back below first steps back through the
        // page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes tearing down, which releases its
        // resources.
        webView.destroy();
        super.onDestroy();
    }
}
