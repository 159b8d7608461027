package com.teltezo.claimit.presentation.questionnaire.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.DateFormat;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Read-only field that opens a date picker on tap. Dates after today can't be picked. The answer
 * is always reported as yyyy-MM-dd, which the presenter compares and calculates with; the field
 * shows it in the question's date format when it has one.
 */
public class DateQView extends AppCompatEditText implements QuestionListener {
    private static final DateTimeFormatter RESULT_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    private Question mQuestion;
    private ResultListener mResultListener;
    private LocalDate selectedDate;

    /**
     * QuestionView passes the task id of the questionnaire; picking a date needs nothing from it.
     */
    public DateQView(Context context, long taskID) {
        super(context);
        init();
    }

    public DateQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHint(R.string.default_date_format);
        setCursorVisible(false);
        // Not focusable, so no keyboard appears and taps go to the click listener.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnClickListener(v -> showDateDialog());
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        if (this.mQuestion.getPlaceholder() != null)
            setHint(this.mQuestion.getPlaceholder());
        if (this.mQuestion.getDynamicTag() != null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            if (showResult(dynamicResult)) {
                this.mResultListener.onResult(dynamicResult);
            }
        } else if (!TextUtils.isEmpty(this.mQuestion.getResult())) {
            showResult(this.mQuestion.getResult());
        }
    }

    /**
     * Shows a yyyy-MM-dd answer. Returns false, showing nothing, when the text is not such a date.
     */
    private boolean showResult(String result) {
        if (TextUtils.isEmpty(result)) return false;
        try {
            selectedDate = RESULT_FORMAT.parseLocalDate(result);
            setText(selectedDate.toString(getDisplayFormat()));
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The question's structure (e.g. dd/MM/yyyy) when it is a valid pattern, else yyyy-MM-dd.
     */
    private DateTimeFormatter getDisplayFormat() {
        DateFormat dateFormat = mQuestion != null ? mQuestion.getDateFormat() : null;
        if (dateFormat != null && !TextUtils.isEmpty(dateFormat.getStructure())) {
            try {
                return DateTimeFormat.forPattern(dateFormat.getStructure()).withLocale(Locale.ENGLISH);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return RESULT_FORMAT;
    }

    private void showDateDialog() {
        LocalDate today = LocalDate.now();
        LocalDate shown = selectedDate != null ? selectedDate : today;
        // DatePickerDialog months are 0-based, Joda's are 1-based.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            LocalDate picked = new LocalDate(year, month + 1, dayOfMonth);
            if (picked.isAfter(LocalDate.now())) {
                // The picker's max date already stops this, unless the day changed meanwhile.
                mResultListener.onError(getContext().getString(R.string.error_future_date));
                return;
            }
            selectedDate = picked;
            setText(picked.toString(getDisplayFormat()));
            if (mResultListener != null) {
                mResultListener.onResult(picked.toString(RESULT_FORMAT));
            }
        }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth());
        dialog.getDatePicker().setMaxDate(today.toDateTimeAtStartOfDay().plusDays(1).getMillis() - 1);
        dialog.show();
    }
}
