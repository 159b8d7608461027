package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.teltezo.claimit.framework.api.entity.questionnaire.Choice;
import com.teltezo.claimit.framework.api.entity.questionnaire.Conditions;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One button per choice of a LIST question. A single-choice question keeps one button selected; a
 * multiple-choice question toggles buttons, up to its check limit. The answer is the selected
 * choice values in choice order, joined with ",".
 */
public class ListQView extends LinearLayout implements QuestionListener {
    private static final String SEPARATOR = ",";

    private Question mQuestion;
    private ResultListener mResultListener;
    private OnErrorListener onErrorListener;
    private final List<ChoiceButton> mButtons = new ArrayList<>();

    public ListQView(Context context) {
        super(context);
        init();
    }

    public ListQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListQView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        removeAllViews();
        mButtons.clear();

        // The optional title, e.g. "Select all that apply", sits above the choices.
        if (!TextUtils.isEmpty(this.mQuestion.getChoicesTitle())) {
            TextView titleTV = new TextView(getContext());
            titleTV.setText(this.mQuestion.getChoicesTitle());
            titleTV.setPadding(0, 0, 0, Utils.dpToPx(8));
            addView(titleTV);
        }

        if (this.mQuestion.getChoices() != null) {
            for (Choice choice : this.mQuestion.getChoices()) {
                ChoiceButton button = new ChoiceButton(getContext());
                // The label is shown; the value is what gets stored and compared.
                button.setText(TextUtils.isEmpty(choice.getLabel()) ? choice.getValue() : choice.getLabel());
                button.setTag(choice.getValue());
                button.setOnClickListener(view -> onChoiceClicked((ChoiceButton) view));
                mButtons.add(button);
                addView(button);
            }
        }

        // A dynamic tag fills an unanswered question and is reported; a saved result is only
        // shown again.
        if (this.mQuestion.getDynamicTag() != null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            if (!TextUtils.isEmpty(dynamicResult)) {
                select(dynamicResult);
                setResponse();
            }
        } else if (!TextUtils.isEmpty(this.mQuestion.getResult())) {
            select(this.mQuestion.getResult());
        }
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    private void select(String result) {
        List<String> values = Arrays.asList(result.split(SEPARATOR));
        for (ChoiceButton button : mButtons) {
            button.setSelected(values.contains((String) button.getTag()));
        }
    }

    private void onChoiceClicked(ChoiceButton clicked) {
        if (mQuestion.isMultiple()) {
            if (!clicked.isSelected() && getSelectedCount() >= getCheckLimit()) {
                // Over the limit: the choice stays unselected and the screen shows why.
                if (onErrorListener != null) {
                    onErrorListener.onError(this);
                }
                return;
            }
            clicked.setSelected(!clicked.isSelected());
        } else {
            for (ChoiceButton button : mButtons) {
                button.setSelected(button == clicked);
            }
        }
        setResponse();
    }

    private int getSelectedCount() {
        int count = 0;
        for (ChoiceButton button : mButtons) {
            if (button.isSelected()) count++;
        }
        return count;
    }

    /**
     * The question's check limit, or no limit when it is missing or not a positive number.
     */
    private int getCheckLimit() {
        String checkLimit = mQuestion.getCheckLimit();
        if (!TextUtils.isEmpty(checkLimit)) {
            try {
                int limit = Integer.parseInt(checkLimit.trim());
                if (limit > 0) return limit;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Marks each condition selected when one of the selected values matches it, ignoring case,
     * then reports the answer.
     */
    private void setResponse() {
        List<String> selected = new ArrayList<>();
        for (ChoiceButton button : mButtons) {
            if (button.isSelected()) selected.add((String) button.getTag());
        }
        if (mQuestion.getConditions() != null) {
            for (Conditions conditions : mQuestion.getConditions()) {
                boolean isSelected = false;
                for (String value : selected) {
                    if (value.equalsIgnoreCase(conditions.getConditionalValue())) {
                        isSelected = true;
                        break;
                    }
                }
                conditions.setSelected(isSelected);
            }
        }
        if (mResultListener != null) {
            mResultListener.onResult(TextUtils.join(SEPARATOR, selected));
        }
    }
}
