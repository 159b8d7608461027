/*
 * A read-only field that answers a time question through a picker dialog. Tapping opens the dialog
 * at the current time, the chosen time is checked against now and written in the question's
 * format, and validate then reports the field's text. The field takes no focus or cursor, so the
 * dialog is its only input. addListener must bind a question before the first tap, because the
 * dialog reads the question's 24-hour setting.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;

public class TimeQView extends AppCompatEditText implements QuestionListener {
    private Question mQuestion;
    private ResultListener mResultListener;

    public TimeQView(Context context) {
        super(context);
        init();
    }

    public TimeQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        if (this.mQuestion.getDynamicTag()!=null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            setText(dynamicResult);
            // This view does not override onTextChanged, so setText reports nothing. The dynamic
            // value is therefore reported explicitly, while a restored stored result is shown
            // without being reported.
            this.mResultListener.onResult(dynamicResult);
        }
        else if (!TextUtils.isEmpty(this.mQuestion.getResult()))
            setText(this.mQuestion.getResult());
    }

    private void init() {
        setHint(getContext().getString(R.string.default_time_format));
        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnClickListener(v -> showTimeDialog());
    }

    private void validate() {
        if (mQuestion != null) {
            // Reports an empty string when the chosen time was rejected, because getTimeString
            // cleared the text first.
            mResultListener.onResult(getText().toString());
            //For showing text when page appears
            if (mQuestion.getPlaceholder()!=null)
                setHint(mQuestion.getPlaceholder());
        }
    }

    private void showTimeDialog() {
        TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> {
            getTimeString(hourOfDay, minute);
            validate();
        };
        DateTime currentTime = DateTime.now();
        int hour = currentTime.getHourOfDay();
        int minute = currentTime.getMinuteOfHour();

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar,listener, hour, minute, mQuestion.isIs24Hour());
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and taps outside the dialog cannot dismiss it.
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();

    }

    private void getTimeString(int hour, int minute) {
        // Only times up to now are accepted
        Calendar c = Calendar.getInstance();
        // The date, seconds and milliseconds stay at the current instant, so only the hour and
        // minute change. For example, at 14:30 choosing 09:15 is accepted and choosing 15:00 is
        // rejected.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        DateTime selectedTime = new DateTime(c.getTimeInMillis());
        if (selectedTime.isBeforeNow() || selectedTime.isEqualNow()) {
            // Formatting uses the English locale, so any text the pattern produces, such as AM/PM,
            // stays in English whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat(mQuestion.getTimeFormatter(),Locale.ENGLISH);
            setText(sdf.format(c.getTime()));
        } else {
            setText("");
            mResultListener.onError("Please choose proper time");
        }
    }
}
