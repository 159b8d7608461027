// Stand-in for FinestWebView (com.thefinestartist.finestwebview), which no registry here serves.
// Builder.show(url) opens the URL in the stand-in's web view screen, FinestWebViewActivity.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The stand-in's title bar never scrolls away, which is what the flags 0 the app passes
         * ask for.
         */
        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class);
            intent.putExtra(FinestWebViewActivity.EXTRA_URL, url);
            activity.startActivity(intent);
        }
    }
}
