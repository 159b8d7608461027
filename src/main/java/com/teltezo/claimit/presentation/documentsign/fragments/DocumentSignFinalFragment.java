/*
 * Shows the final document-signing step: markup passed in as the "list" argument is rendered in a
 * WebView with JavaScript enabled. Taps on links inside it do not navigate the page in place.
 * mailto: links start a send intent and tel: links start the dialer. URLs containing .pdf open
 * WebActivity, and any other URL opens in a FinestWebView browser screen. An inner RecyclerView
 * adapter lays out a header row followed by one row per TaskField, rendering each field's summary
 * and content as HTML with tappable links.
 */
package com.teltezo.claimit.presentation.documentsign.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskField;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.List;

public class DocumentSignFinalFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null until the view has been created.
     */
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The values travel in the argument bundle, which the framework keeps when it re-creates the
     * fragment, so the markup is available again after re-creation.
     */
    public static DocumentSignFinalFragment newInstance(String list, String filename) {
        DocumentSignFinalFragment fragment = new DocumentSignFinalFragment();
        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("filename", filename);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_final, container, false);
        ButterKnife.bind(this, view);

        // The empty-string fallback applies only when no argument bundle was set; a bundle that
        // lacks the "list" key yields null instead.
        final String list = getArguments() != null ? getArguments().getString("list") : "";

        webView.getSettings().setJavaScriptEnabled(true);
        // loadDataWithBaseURL takes the markup directly, without URL decoding. The mime type and
        // encoding must agree so that non-ASCII text renders as UTF-8.
        webView.loadDataWithBaseURL(null, list, "text/html; charset=utf-8", "UTF-8", null);

        // KITKAT is API 19: from that release on the WebView draws on a hardware layer, and on
        // older releases it uses a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The request overload is called on newer platforms and the String overload on older ones.
        // Both route links the same way and both return true, so the WebView itself never follows
        // a tapped link.
        webView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();


                // The scheme checks are case-sensitive prefix matches on the whole string, so
                // "MAILTO:x" misses both checks and falls through to the browser branch.
                if (uri.toString().startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } else if (uri.toString().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                } else {
                    final String url = uri.toString();
                    // This is a plain substring test, not an extension check: a path ending in
                    // "/report.pdf?page=2" matches, and so does ".pdf" anywhere else in the URL,
                    // host included.
                    if (url.contains(".pdf")) {
                        final Intent i = WebActivity.getCallingIntent(getActivity(),url);
                        startActivity(i);
                        return true;
                    } else {
                        new FinestWebView.Builder(getActivity()).toolbarScrollFlags(0).show(url);
                    }

                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } else if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {

                    if (url.contains(".pdf")) {
                        final Intent i = WebActivity.getCallingIntent(getActivity(),url);
                        startActivity(i);
                        return true;
                    } else {
                        new FinestWebView.Builder(getActivity()).toolbarScrollFlags(0).show(url);
                    }
                }
                return true;
            }

        });

        return view;
    }

    /**
     * Position 0 is always the header and data rows are shifted by one. getItemCount therefore
     * adds 1, and getItem subtracts 1, so position 3 reads items.get(2). An empty list still shows
     * the header row.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;

        private static final int TYPE_ITEM = 1;

        private List<TaskField> items;

        public Adapter(List<TaskField> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_intro_header, parent, false);
                return new HeaderViewHolder(view);
            }
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_intro_review, parent, false);
                return new ItemViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header rows carry no data, so only item rows are filled.
            if (holder instanceof ItemViewHolder) {
                TaskField item = getItem(position);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.titleTV.setText(item.getTitle());

                // LinkMovementMethod is what makes the link spans produced by Html.fromHtml
                // respond to taps; without it the links render but cannot be clicked.
                itemViewHolder.summaryTV.setMovementMethod(LinkMovementMethod.getInstance());
                itemViewHolder.contentTV.setMovementMethod(LinkMovementMethod.getInstance());

                itemViewHolder.summaryTV.setText(Html.fromHtml(item.getSummary()));
                itemViewHolder.contentTV.setText(Html.fromHtml(item.getContent()));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        private TaskField getItem(int position) {
            return items.get(position - 1);
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {

            HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * The fields are package-visible so that the matching binding class can assign them when
         * ButterKnife.bind runs in the constructor.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.titleTV)
            TextView titleTV;
            @BindView(R.id.summaryTV)
            TextView summaryTV;
            @BindView(R.id.contentTV)
            TextView contentTV;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
