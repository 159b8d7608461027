/*
 * Builds a horizontal row of text fields from the question each time addListener is called. A text
 * watcher on every field reports the joined answer after each edit, and the last field's Done
 * action tells the listener the question is finished. Saved or dynamic-tag answers are split back
 * over the fields. The restoring flag mutes the watchers while fill writes text, so only explicit
 * report calls send an answer.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltezo.claimit.framework.api.entity.questionnaire.PlaceHolder;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text fields answered together, e.g. a country code and a number. The question's
 * no_of_textfields (or its placeholder count) sets how many; each field's hint comes from the
 * placeholder at its index. The answer is the fields' trimmed texts joined with "-".
 */
public class DynamicTextFieldQView extends LinearLayout implements QuestionListener {
    /**
     * Joins field texts on report and splits them again in fill.
     */
    private static final String SEPARATOR = "-";

    private Question mQuestion;
    private ResultListener mResultListener;
    private final List<AppCompatEditText> mFields = new ArrayList<>();
    /**
     * True only inside fill; set, the watchers skip report so restoring text does not send one
     * answer per field.
     */
    private boolean restoring;

    public DynamicTextFieldQView(Context context) {
        super(context);
        init();
    }

    public DynamicTextFieldQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        // addListener can run again for a new question, so old fields and views are dropped before
        // rebuilding.
        removeAllViews();
        mFields.clear();

        List<PlaceHolder> placeHolders = this.mQuestion.getPlaceHoldersList();
        // Example: no_of_textfields 0 with three placeholders gives three fields; 0 with no
        // placeholders gives one.
        int count = this.mQuestion.getNo_of_textfields();
        if (count <= 0) {
            count = placeHolders != null && !placeHolders.isEmpty() ? placeHolders.size() : 1;
        }
        for (int i = 0; i < count; i++) {
            AppCompatEditText field = new AppCompatEditText(getContext());
            field.setMaxLines(1);
            field.setInputType(getInputType());
            // Every field but the last moves the keyboard to the next field; the last shows Done.
            field.setImeOptions(i == count - 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
            // When there are fewer placeholders than fields, the later fields get no hint.
            if (placeHolders != null && i < placeHolders.size()) {
                field.setHint(placeHolders.get(i).getPlaceHolder());
            }
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!restoring) report();
                }
            });
            // Only the last field ends the question, and only when a result listener is set.
            if (i == count - 1) {
                field.setOnEditorActionListener((view, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE && this.mResultListener != null) {
                        Utils.hideKeyboard(getContext(), view);
                        this.mResultListener.onDone();
                    }
                    // Returning false leaves the keyboard's default handling of the action in
                    // place.
                    return false;
                });
            }
            // Zero width with weight 1 shares the row equally among the fields.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            // A 4 dp gap sits left of every field except the first.
            params.setMargins(i == 0 ? 0 : Utils.dpToPx(4), 0, 0, 0);
            addView(field, params);
            mFields.add(field);
        }

        // A dynamic tag fills an unanswered question and is reported; a saved result is only
        // shown again.
        if (this.mQuestion.getDynamicTag() != null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            if (!TextUtils.isEmpty(dynamicResult)) {
                fill(dynamicResult);
                // fill muted the watchers, so the tag's answer is reported once here. A restored
                // result is not reported.
                report();
            }
        } else if (!TextUtils.isEmpty(this.mQuestion.getResult())) {
            fill(this.mQuestion.getResult());
        }
        if (!mFields.isEmpty()) {
            // Posted so focus is requested after the new field is attached and laid out.
            mFields.get(0).post(() -> mFields.get(0).requestFocus());
        }
    }

    /**
     * input_type "number" or "phone" selects those keyboards; anything else is plain text.
     */
    private int getInputType() {
        String inputType = mQuestion.getInputType();
        if ("number".equalsIgnoreCase(inputType)) return InputType.TYPE_CLASS_NUMBER;
        if ("phone".equalsIgnoreCase(inputType)) return InputType.TYPE_CLASS_PHONE;
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Splits a joined answer back over the fields; the last field takes whatever is left.
     */
    private void fill(String result) {
        restoring = true;
        // The split limit is the field count, so the last field takes the rest: two fields with
        // "44-20-123" get "44" and "20-123". Fewer parts than fields leaves the remaining fields
        // empty.
        String[] parts = result.split(SEPARATOR, mFields.size());
        for (int i = 0; i < mFields.size(); i++) {
            mFields.get(i).setText(i < parts.length ? parts[i] : "");
        }
        restoring = false;
    }

    private void report() {
        // Nothing is built when no listener is set.
        if (mResultListener == null) return;
        List<String> parts = new ArrayList<>();
        boolean empty = true;
        for (AppCompatEditText field : mFields) {
            // Empty fields still take their slot, so "44" and "" join as "44-", keeping positions
            // for fill.
            String text = field.getText() == null ? "" : field.getText().toString().trim();
            if (!text.isEmpty()) empty = false;
            parts.add(text);
        }
        // Nothing typed reports an empty answer, so the presenter asks for input.
        mResultListener.onResult(empty ? "" : TextUtils.join(SEPARATOR, parts));
    }
}
