package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.api.entity.questionnaire.Validation;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.views.rulerpicker.RuleView;

/**
 * A RANGE question: the person drags a ruler to a whole number and the number under its centre
 * shows above it. The bounds come from the question's "range" validation (its min and max), 0 to
 * 10 without one. The number the ruler settles on is reported as the answer.
 */
public class RangeQView extends LinearLayout implements QuestionListener {
    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_MAX = 10;

    @BindView(R.id.ruler_picker)
    RuleView rulerValuePicker;
    @BindView(R.id.tv_range_value)
    TextView tvRangeValue;

    private Question mQuestion;
    private ResultListener mResultListener;

    public RangeQView(Context context) {
        super(context);
        init();
    }

    public RangeQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.view_range_question, this);
        ButterKnife.bind(this);
        rulerValuePicker.setValuePickerListener(new RuleView.RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {
                // The ruler has settled: the number is the answer.
                tvRangeValue.setText(String.valueOf(selectedValue));
                if (mResultListener != null) {
                    mResultListener.onResult(String.valueOf(selectedValue));
                }
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                tvRangeValue.setText(String.valueOf(selectedValue));
            }
        });
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        int min = DEFAULT_MIN;
        int max = DEFAULT_MAX;
        if (this.mQuestion.getValidationList() != null) {
            for (Validation validation : this.mQuestion.getValidationList()) {
                if (validation.getType() != null && validation.getType().equalsIgnoreCase("range")
                        && validation.getMaxMonths() > validation.getMinMonths()) {
                    min = validation.getMinMonths();
                    max = validation.getMaxMonths();
                    break;
                }
            }
        }
        rulerValuePicker.setMinMaxValue(min, max);

        String result = this.mQuestion.getResult();
        boolean fromTag = false;
        if (this.mQuestion.getDynamicTag() != null && TextUtils.isEmpty(result)) {
            result = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            fromTag = true;
        }
        Integer value = parse(result);
        if (value != null) {
            // The ruler keeps the value inside its range.
            rulerValuePicker.selectValue(value);
            String shown = String.valueOf(rulerValuePicker.getCurrentValue());
            tvRangeValue.setText(shown);
            // Moving the ruler from code reports nothing, so a value from a dynamic tag is
            // reported here; a restored saved result is only shown.
            if (fromTag) {
                this.mResultListener.onResult(shown);
            }
        } else {
            // Nothing picked yet: the ruler rests on its lowest mark and no number is shown.
            tvRangeValue.setText(this.mQuestion.getPlaceholder() != null ? this.mQuestion.getPlaceholder() : "");
        }
    }

    private Integer parse(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return Math.round(Float.parseFloat(text.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
