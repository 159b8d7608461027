/*
 * Checks fixed inputs against expected outputs for the static helpers of Utils: task titles and
 * day counts, the entry date limits of a task, server time conversion, validation, digests and URL
 * extraction. A last test checks how ClaimItErrorHandler reports an HTTP error whose body is not
 * JSON. The tests share no state.
 */
package com.teltezo.claimit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltezo.claimit.framework.api.BaseError;
import com.teltezo.claimit.framework.api.ClaimItErrorHandler;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/** The rules of Utils that the task screens and the upload rest on, and the error handler's fallback. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void titlesAndDayCounts() {
        // A date is appended in parentheses as a short month, a two-digit day and the year; a null
        // date leaves the title unchanged.
        assertEquals("Daily diary (Mar 05, 2024)", Utils.getTaskTitle(new LocalDate(2024, 3, 5), "Daily diary"));
        assertEquals("Daily diary", Utils.getTaskTitle(null, "Daily diary"));
        StageTask stage = new StageTask();
        stage.setTaskTitle("Sleep log");
        stage.setStartDate(new DateTime(2024, 3, 1, 9, 0));
        // With a start of 1 March at 09:00 and a time of 3 March at 00:30, the suffix is Day 2; a
        // null start gives the bare title.
        assertEquals("Sleep log - Day 2", Utils.getTaskTitleWithDayOffset(new DateTime(2024, 3, 3, 0, 30), stage));
        stage.setStartDate(null);
        assertEquals("Sleep log", Utils.getTaskTitleWithDayOffset(new DateTime(2024, 3, 3, 0, 30), stage));
        // getDay divides seconds by 86400 and rounds down, so 86399 gives 0; getDayCeiling rounds
        // up, so 86401 gives 2 and 0 stays 0.
        assertEquals(0, Utils.getDay(86399));
        assertEquals(2, Utils.getDay(172800));
        assertEquals(0, Utils.getDayCeiling(0));
        assertEquals(1, Utils.getDayCeiling(86400));
        assertEquals(2, Utils.getDayCeiling(86401));
    }

    @Test
    public void entryLimitsOfALoggingTaskAndServerTimes() throws JSONException {
        DateTime start = new DateTime(2024, 3, 5, 9, 0);
        Task task = new Task(start, start.toLocalDate(), 203, 1, 0, false, 0, "", false, false, 0, false,
                start, start.plusDays(7), Task.STATUS.CURRENT);
        task.setTimeTaskDetails("{\"repeat\":true}");
        // With repeat true, the minimum is midnight of the start day and there is no maximum. With
        // repeat false, the minimum is the exact start and the maximum is the last date passed to
        // the constructor, a week later. Empty details also give no maximum.
        assertEquals(start.withTimeAtStartOfDay(), Utils.manageMinDate(task));
        assertNull(Utils.manageMaxDate(task));
        task.setTimeTaskDetails("{\"repeat\":false}");
        assertEquals(start, Utils.manageMinDate(task));
        assertEquals(start.plusDays(7), Utils.manageMaxDate(task));
        task.setTimeTaskDetails("");
        assertNull(Utils.manageMaxDate(task));

        DateTime local = Utils.convertToLocal("2024-03-05 12:00:00", true);
        // With true, the string is read as UTC: the instant is noon UTC on 5 March 2024, and the
        // result is expressed in the device's default zone.
        assertEquals(new DateTime(2024, 3, 5, 12, 0, DateTimeZone.UTC).getMillis(), local.getMillis());
        assertEquals(DateTimeZone.getDefault(), local.getZone());
    }

    @Test
    public void validationAndDigests() {
        assertTrue(Utils.isEmailValid("ana.lopez@example.org"));
        assertFalse(Utils.isEmailValid("ana.lopez@"));
        assertFalse(Utils.isEmailValid(""));
        assertTrue(Utils.validUSPostalCode("62701"));
        // A postal code is five digits, optionally followed by a hyphen and four more, with
        // surrounding spaces ignored; four digits or a two-digit extension fail.
        assertTrue(Utils.validUSPostalCode(" 62701-1234 "));
        assertFalse(Utils.validUSPostalCode("6270"));
        assertFalse(Utils.validUSPostalCode("62701-12"));
        assertEquals("5f933566e6a228758725650790720349", Utils.md5("password"));
        // Non-digits are dropped, so "12 months" gives "12".
        assertEquals("12", Utils.getNumberOnly("12 months"));
        assertEquals("https://files/x.pdf", Utils.getURL("{\"status\":true,\"data\":{\"url\":\"https://files/x.pdf\"}}"));
        // A URL is returned only when status is true; a false status or a non-JSON body gives "".
        assertEquals("", Utils.getURL("{\"status\":false,\"data\":{\"url\":\"https://files/x.pdf\"}}"));
        assertEquals("", Utils.getURL("<html>Bad gateway</html>"));
    }

    @Test
    public void apiErrorWithoutAJsonBodyCarriesTheParsersMessage() {
        ResponseBody body = ResponseBody.create(MediaType.get("text/html"), "<html>Bad gateway</html>");
        // A 502 with an HTML body is still typed as an API error, and its message comes from the
        // failed JSON parse, so it mentions the HTML.
        BaseError error = ClaimItErrorHandler.handleThrowable(new HttpException(Response.error(502, body)));
        assertEquals(BaseError.ErrorType.Api, error.getType());
        assertTrue(error.getMessage(), error.getMessage().contains("html"));
    }
}
