/*
 * A vertical pair of choice buttons answering a yes/no question. A click selects one button and
 * clears the other. It then marks each of the question's conditions whose value matches the answer
 * text, ignoring case, and reports the localised yes or no string. addListener restores a
 * selection from a dynamic tag or a stored result, and it must run before any click because
 * setResponse reads the question and the listener.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Conditions;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

public class YesNoQView extends LinearLayout implements QuestionListener {
    private ResultListener mResultListener;
    private Question mQuestion;
    private ChoiceButton mBtnYes, mBtnNo;

    public YesNoQView(Context context) {
        super(context);
        init();
    }

    public YesNoQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YesNoQView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;

        // A dynamic value is both shown and reported, while a stored result is only shown. Neither
        // path updates the conditions; only a click does that.
        if (this.mQuestion.getDynamicTag() != null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            boolean isSelected = getSelected(dynamicResult);
            if (isSelected) {
                mBtnYes.setSelected(true);
                mBtnNo.setSelected(false);
            } else {
                mBtnNo.setSelected(true);
                mBtnYes.setSelected(false);
            }
            this.mResultListener.onResult(dynamicResult);
        } else if (!TextUtils.isEmpty(this.mQuestion.getResult())) {
          boolean isSelected = getSelected(this.mQuestion.getResult());
            if (isSelected) {
                mBtnYes.setSelected(true);
                mBtnNo.setSelected(false);
            } else {
                mBtnNo.setSelected(true);
                mBtnYes.setSelected(false);
            }
        }
    }

    private boolean getSelected(String result){
       // This is an exact, case-sensitive match against the yes string, so any other value selects
       // No.
       return result.equals(getResources().getString(R.string.yes));
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setParams();
        mBtnYes = new ChoiceButton(getContext());
        mBtnNo = new ChoiceButton(getContext());
        mBtnYes.setText(getContext().getString(R.string.yes));
        mBtnNo.setText(getContext().getString(R.string.no));
        mBtnYes.setOnClickListener(view -> {
            mBtnYes.setSelected(true);
            mBtnNo.setSelected(false);
            setResponse(true);
        });
        mBtnNo.setOnClickListener(view -> {
            mBtnYes.setSelected(false);
            mBtnNo.setSelected(true);
            setResponse(false);
        });
        addView(mBtnYes);
        addView(mBtnNo);
    }

    private void setParams() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void setResponse(boolean bValue) {
        // The reported value is the localised button text, so it follows the app's string
        // resources.
        String mValue = bValue ? getResources().getString(R.string.yes) : getResources().getString(R.string.no);
        if (mQuestion.getConditions() != null && mQuestion.getConditions().size() > 0) {
            for (Conditions conditions : mQuestion.getConditions()) {
                // Every condition is set on each click, so a condition matched by an earlier
                // answer is cleared when the other button is clicked; answering No unselects a
                // condition whose value is "Yes".
                conditions.setSelected(conditions.getConditionalValue().equalsIgnoreCase(mValue));
            }
        }
        mResultListener.onResult(mValue);
    }
}
