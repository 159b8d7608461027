package com.teltezo.claimit.presentation.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.request.Diagnostics;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers shared by the screens: task titles and day counts, date limits of logging
 * tasks, hot-flash log rules, text and validation helpers, keyboard, snackbar, toast and dialog
 * helpers, temp files, downloads and request bodies.
 */
public final class Utils {

    private static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * The server's date-time pattern.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern US_POSTAL_CODE = Pattern.compile("^\\d{5}(-\\d{4})?$");

    private Utils() {
    }

    // ---------------------------------------------------------------- tasks, days and dates

    /**
     * Parses a task's details JSON; null for null or empty text.
     */
    public static TimeTaskDetails getTimeTaskDetails(String json) {
        return new Gson().fromJson(json, TimeTaskDetails.class);
    }

    /**
     * The title of one occurrence of a task shown with its date: "Daily diary (Mar 05, 2024)".
     */
    public static String getTaskTitle(LocalDate date, String title) {
        if (date == null) {
            return title;
        }
        return String.format(Locale.ENGLISH, "%s (%s)", title, date.toString("MMM dd, yyyy", Locale.ENGLISH));
    }

    /**
     * The title of an occurrence that asks about the previous day, with that day's number in the
     * stage: the stage's first day is Day 1, so an occurrence opening on the stage's third day is
     * about "Day 2". Without a stage start the plain title is returned.
     */
    public static String getTaskTitleWithDayOffset(DateTime activeStartTime, StageTask stageTask) {
        String title = stageTask.getTaskTitle();
        DateTime stageStart = stageTask.getStartDate();
        if (activeStartTime == null || stageStart == null) {
            return title;
        }
        int day = Days.daysBetween(stageStart.toLocalDate(), activeStartTime.toLocalDate()).getDays();
        return String.format(Locale.ENGLISH, "%s - Day %d", title, day);
    }

    /**
     * Whole days in a number of seconds, rounded down: 86399 gives 0, 172800 gives 2.
     */
    public static int getDay(long seconds) {
        return (int) (seconds / SECONDS_PER_DAY);
    }

    /**
     * Days needed to cover a number of seconds, rounded up: 1 gives 1, 86400 gives 1, 86401
     * gives 2, 0 gives 0.
     */
    public static int getDayCeiling(long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        return (int) ((seconds + SECONDS_PER_DAY - 1) / SECONDS_PER_DAY);
    }

    /**
     * The earliest time an entry of a logging task may be made for: the start of the
     * occurrence's day for a repeating task, otherwise the task's active start.
     *
     * @throws JSONException when the task's details are missing or not JSON
     */
    public static DateTime manageMinDate(Task task) throws JSONException {
        if (isRepeating(task)) {
            return task.getDate().toDateTimeAtStartOfDay();
        }
        return task.getActiveStartTime();
    }

    /**
     * The latest time an entry of a logging task may be made for: the task's active end, or now
     * while that end is still ahead (an entry is never for a later time); null (no limit other
     * than now) for a repeating task or one whose details can't be read.
     */
    public static DateTime manageMaxDate(Task task) {
        try {
            if (isRepeating(task)) {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
        return task.getActiveEndTime().isAfterNow() ? new DateTime() : task.getActiveEndTime();
    }

    private static boolean isRepeating(Task task) throws JSONException {
        String details = task.getTimeTaskDetails();
        if (TextUtils.isEmpty(details)) {
            throw new JSONException("The task has no details");
        }
        return new JSONObject(details).optBoolean("repeat");
    }

    /**
     * Parses a server time ("yyyy-MM-dd HH:mm:ss", in UTC when isUtc, else in the device's zone)
     * into the device's zone.
     */
    public static DateTime convertToLocal(String dateTime, boolean isUtc) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(SERVER_PATTERN);
        if (isUtc) {
            formatter = formatter.withZoneUTC();
        }
        return formatter.parseDateTime(dateTime).withZone(DateTimeZone.getDefault());
    }

    /**
     * The device's time-zone id, e.g. "America/New_York".
     */
    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The first count month names, from January, in a list the caller may add to.
     */
    public static List<String> getMonths(int count) {
        List<String> months = new ArrayList<>();
        LocalDate january = new LocalDate(2000, 1, 1);
        for (int i = 0; i < count; i++) {
            months.add(january.plusMonths(i).toString("MMMM", Locale.ENGLISH));
        }
        return months;
    }

    /**
     * The current year and the count - 1 years before it, newest first, in a list the caller may
     * add to.
     */
    public static List<String> getYears(int count) {
        List<String> years = new ArrayList<>();
        int year = new LocalDate().getYear();
        for (int i = 0; i < count; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }

    // ---------------------------------------------------------------- hot-flash logs

    /**
     * When a new hot-flash log of the task starts. It carries on from the last log time of the
     * task's latest log when that log was completed; after a discarded or expired log, or with
     * no log, it starts now.
     */
    public static DateTime checkForDiscardLog(long taskID, DateTimeFormatter formatter) {
        List<HotFlashLog> logs = DatabaseHelper.getHotFlashList(taskID);
        if (logs != null && !logs.isEmpty()) {
            HotFlashLog last = logs.get(logs.size() - 1);
            if (last.isCompleted() && !last.isDiscarded() && !last.isExpired()
                    && !TextUtils.isEmpty(last.getLastLogTime())) {
                DateTime lastLogTime = formatter.parseDateTime(last.getLastLogTime());
                if (!lastLogTime.isAfterNow()) {
                    return lastLogTime;
                }
            }
        }
        return new DateTime();
    }

    /**
     * A log is discarded when it is still open, holds no entries and was started on an earlier
     * day than today.
     */
    public static boolean isCurrentLogDiscarded(HotFlashLog log) {
        if (log.isCompleted() || log.isExpired() || log.isDiscarded()) {
            return false;
        }
        if (!TextUtils.isEmpty(log.getEntries()) && !"[]".equals(log.getEntries().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(log.getLogDate())) {
            return false;
        }
        LocalDate logDay = DateTimeFormat.forPattern(SERVER_PATTERN).parseLocalDateTime(log.getLogDate()).toLocalDate();
        return logDay.isBefore(new LocalDate());
    }

    // ---------------------------------------------------------------- text and validation

    /**
     * The text of a field with surrounding white space removed.
     */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * The digits and decimal point of a text: "12 months" gives "12".
     */
    public static String getNumberOnly(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^0-9.]", "");
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Five digits, optionally followed by a dash and four digits ("12345", "12345-6789").
     */
    public static boolean validUSPostalCode(String postalCode) {
        return postalCode != null && US_POSTAL_CODE.matcher(postalCode.trim()).matches();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value stored for a dynamic tag (an answer other tasks refer to), or "" when there is
     * none.
     */
    public static String getDynamicTag(String tag) {
        DynamicTags dynamicTag = DatabaseHelper.getDynamicTags(tag);
        if (dynamicTag == null || dynamicTag.getValue() == null) {
            return "";
        }
        return dynamicTag.getValue();
    }

    /**
     * The text of the string resource named after an icon (dashes read as underscores), or ""
     * when there is none.
     */
    public static CharSequence byIdName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name.replace('-', '_'), "string", context.getPackageName());
        return id == 0 ? "" : resources.getText(id);
    }

    // ---------------------------------------------------------------- views

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A snackbar on the given view; the caller shows it.
     */
    public static Snackbar showSnackBar(View view, String message, int duration) {
        return Snackbar.make(view, message, duration);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows and returns a "Loading…" dialog that can't be cancelled by the user.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.show();
        return dialog;
    }

    // ---------------------------------------------------------------- files and network

    /**
     * The file an image is cropped into before it is uploaded.
     */
    public static File getTempImageFile(Context context) {
        return new File(context.getCacheDir(), "temp_image.jpg");
    }

    public static void deleteTempImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Where a password-protected document is written unlocked for previewing or printing.
     */
    public static String getTempFilePath(Context context) {
        return new File(context.getCacheDir(), "temp_document.pdf").getAbsolutePath();
    }

    /**
     * Downloads a document into the app's document folder and returns its path. It is saved as
     * "title.pdf" when a title is given, else under the last segment of the URL.
     *
     * @throws UncheckedIOException when the download fails
     */
    public static String downloadPDF(String url, String title) {
        String fileName = !TextUtils.isEmpty(title) ? title + ".pdf" : Uri.parse(url).getLastPathSegment();
        File file = new File(App.filePath(), fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("Download failed with HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            throw new UncheckedIOException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The address of an uploaded file from the upload reply ({"status": true, "data": {"url":
     * ...}}); "" when the reply is empty, failed or holds no address.
     */
    public static String getURL(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(response);
            if (!json.optBoolean("status")) {
                return "";
            }
            JSONObject data = json.optJSONObject("data");
            return data == null ? "" : data.optString("url", "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * A plain-text multipart field.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * Facts about this device and app sent with logins and uploads.
     */
    public static Diagnostics getDiagnostics(Context context, ISettingsRepository repository) {
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String timezone = repository.getTimeZone();
        if (TextUtils.isEmpty(timezone)) {
            timezone = getTimezone();
        }
        return new Diagnostics(appVersion, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, timezone,
                repository.getSyncVersion(), NetworkUtil.isNetworkConnected(context),
                NotificationManagerCompat.from(context).areNotificationsEnabled());
    }
}
