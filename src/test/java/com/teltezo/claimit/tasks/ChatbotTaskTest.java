package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.chatbot.bot.ChatbotActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-in chats (webview tasks 110 and 207 of the daily-logs stage): the backend's page, an answer, the task done. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTaskTest {

    private static final String BEN = "731-205-648";

    /** The page at this address, as the WebView (which loads nothing here) would get it. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void answeringTheCheckInCompletesTheTaskAndReportsIt() throws Exception {
        BackendServer backend = Robo.backend();
        backend.startStage(BEN, 2);
        MainActivity main = Robo.signInAndSync(BEN, "sunrise7");
        int uploadsBefore = backend.uploads(BEN).size();
        TaskScreens.openFromDashboard(main, "Morning check-in");
        String morning = shadowOf((WebView) Robo.next(ChatbotActivity.class).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(morning, morning.startsWith(backend.url() + "chatbot?par=731205648&task=110&date="));
        TaskScreens.openFromDashboard(main, "Daily check-in");
        ChatbotActivity chat = Robo.next(ChatbotActivity.class);
        assertEquals("Daily check-in", chat.getTitle().toString());
        WebView webView = chat.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url() + "chatbot?par=731205648&task=207&date="));
        String html = page(url);
        assertTrue(html, html.contains("How rested do you feel today?"));

        // Tapping the answer "Rested": the page's script sends the answer (the WebView runs no script
        // here, so the test sends it), then the WebView hands the end-marker link to the screen's client.
        Matcher rested = Pattern.compile("<a href=\"([^\"]+)\" onclick=\"return answer\\(this, '([^']+)'\\)\">Rested</a>").matcher(html);
        assertTrue(html, rested.find() && html.contains("fetch(record"));
        page(rested.group(2));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, rested.group(1));
        assertTrue(chat.isFinishing());
        assertEquals("Rested", backend.chatbotAnswers(BEN).get(0).get("answer").getAsString());

        main.startUpdateService();
        Robo.runJobs();
        Robo.waitUntil("upload", () -> backend.uploads(BEN).size() > uploadsBefore);
        // today's occurrence of the daily task
        String today = org.joda.time.LocalDate.now().toString();
        JsonObject checkIn = null;
        for (JsonElement task : backend.uploads(BEN).get(backend.uploads(BEN).size() - 1).getAsJsonArray("tasks")) {
            JsonObject t = task.getAsJsonObject();
            if (t.get("taskID").getAsLong() == 207 && t.get("taskDate").getAsString().startsWith(today)) checkIn = t;
        }
        assertTrue(String.valueOf(checkIn), checkIn.get("completed").getAsBoolean());
    }
}
