// Stand-in for Crashlytics Answers (com.crashlytics.android.answers), which no registry here
// serves. An analytics service: it accepts the app's events and sends nothing anywhere.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts the event; nothing is sent.
     */
    public void logContentView(ContentViewEvent event) {
    }
}
