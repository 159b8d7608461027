/*
 * Shows an HTML string passed in the fragment arguments in a JavaScript-enabled WebView, and on
 * request prints that page to a PDF file. newInstance stores the HTML under "list" and a file name
 * under "filename". onCreateView loads the HTML and registers the fragment on the default
 * EventBus, which onDestroy undoes. Each link tap is intercepted and sent to an email or dialer
 * intent, to WebActivity for URLs containing ".pdf", or to a FinestWebView browser for everything
 * else. A PDFEvent whose check flag is true makes onEvent print the WebView's current page through
 * loadPDF.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.api.entity.event.PDFEvent;
import com.teltezo.claimit.presentation.App;
import com.thefinestartist.finestwebview.FinestWebView;
import com.webviewtopdf.PdfView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignDocumentFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The "list" and "filename" keys must match the keys read in onCreateView and onEvent, or
     * those reads return null.
     */
    public static SignDocumentFragment newInstance(String content, String filename) {

        Bundle args = new Bundle();
        args.putString("list", content);
        args.putString("filename", filename);

        SignDocumentFragment fragment = new SignDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_final, container, false);
        ButterKnife.bind(this, view);
        // Without this registration, onEvent receives no PDFEvent posts; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        // Missing arguments fall back to an empty string, which shows a blank page instead of
        // throwing.
        String content = getArguments() != null ? getArguments().getString("list") : "";

        webView.getSettings().setJavaScriptEnabled(true);
        // A null base URL means the HTML is loaded inline, so relative links in it have no page
        // address to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
        // KitKat and later draw the WebView on a hardware layer, and older versions draw it in
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Every branch in both overloads returns true, so the WebView never navigates away from
        // the loaded document; each link opens outside it.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Any other scheme, such as https, falls through to the ".pdf" check and then to
                // FinestWebView.
                if (url.startsWith("mailto:")) {
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(mIntent);

                } else if (url.startsWith("tel:")) {

                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(mIntent);

                } else if (url.contains(".pdf")) {

                    Intent i = WebActivity.getCallingIntent(SignDocumentFragment.this.getActivity(), url);
                    SignDocumentFragment.this.startActivity(i);
                    return true;

                } else {

                    // A scroll-flags value of 0 sets no scroll behaviour on the browser's toolbar.
                    new FinestWebView.Builder(SignDocumentFragment.this.getActivity()).toolbarScrollFlags(0).show(url);

                }

                return true;
            }


            // On API 21 and later the WebView calls this request-based overload, which routes
            // links the same way through the request's Uri.
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Uri uri = request.getUrl();

                if (uri.toString().startsWith("mailto:")) {
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(mIntent);

                } else if (uri.toString().startsWith("tel:")) {

                    Intent mIntent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(mIntent);

                } else {

                    String _uri = uri.toString();

                    if (_uri.contains(".pdf")) {
                        Intent i = WebActivity.getCallingIntent(SignDocumentFragment.this.getActivity(), _uri);
                        SignDocumentFragment.this.startActivity(i);
                        return true;
                    } else {
                        new FinestWebView.
                                Builder(SignDocumentFragment.this.getActivity())
                                .toolbarScrollFlags(0x0)
                                .show(_uri);
                    }


                }

                return true;

            }
        });

        return view;
    }

    @Subscribe
    public void onEvent(PDFEvent event) {
        // Only events with check set trigger printing, and only when arguments exist to supply the
        // file name.
        if (event.check) {
            if (getArguments() != null) {
                loadPDF(getArguments().getString("filename"));
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Writes "temp_<filename>.pdf" into the App.filePath() directory, for example filename "a"
     * gives "temp_a.pdf". A null filename becomes "temp_null.pdf". A failure shows a message;
     * success does not react to the result.
     */
    private void loadPDF(String filename) {
        String filePath = App.filePath();
        // The print job renders whatever the WebView shows at that moment, so the PDF matches the
        // displayed HTML.
        PdfView.createWebPrintJob(getActivity(), webView, new File(filePath), "temp_" + filename + ".pdf", new PdfView.Callback() {
            @Override
            public void success(String path) {
            }

            @Override
            public void failure() {
                // The callback can arrive after the fragment is detached, and then getActivity()
                // is null and no Toast can be shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.cant_generate_doc, Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
