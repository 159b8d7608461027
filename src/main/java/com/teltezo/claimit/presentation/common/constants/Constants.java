/*
 * Holds shared fixed values: HTTP logging level and timeouts, a separator and event labels, a
 * default map position, status words, a date pattern, and a connection-error message read from
 * string resources.
 */
package com.teltezo.claimit.presentation.common.constants;

import android.content.Context;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;

import okhttp3.logging.HttpLoggingInterceptor;

public class Constants {

    public static final HttpLoggingInterceptor.Level REST_LOGIN_LEVEL = HttpLoggingInterceptor.Level.BODY;
    /**
     * In milliseconds: 60 * 1000 = 60000, one minute.
     */
    public static final long READ_TIMEOUT = 60 * 1000;
    public static final long CONNECTION_TIMEOUT = 60 * 1000;

   
    public static final String SEPARATOR = ";";
    public static final String API = "api/";

    public static final String STAGE_EVENT = "Stage Completed";
    public static final String TASK_EVENT = "Task Completed";

    public static final double DEFAULT_LAT = 28.5880175;
    public static final double DEFAULT_LNG = -81.2430576;

    public static final String CREATED = "created";
    public static final String MODIFIED = "modify";
    public static final String UPDATED = "update";


    public static final String CONFIRMED = "confirmed";

    /**
     * Runs when the class initialises, which happens on first use of a field that is not a
     * compile-time constant, such as CONNECTION_ERROR; a null context at that moment makes
     * initialisation fail.
     */
    static Context appContext = App.getAppContext();
    public static final String CONNECTION_ERROR = appContext.getResources().getString(R.string.connection_alert);

    /**
     * 60 * 24 = 1440, the number of minutes in one day.
     */
    public static final int DAY_SPAN_TIME = 60 * 24;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String NOTE_TYPE = "note";


}
