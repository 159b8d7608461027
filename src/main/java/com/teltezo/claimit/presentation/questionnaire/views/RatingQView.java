/*
 * A five-star rating bar that reports each change to the result listener set by addListener, as a
 * whole number string.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

public class RatingQView extends AppCompatRatingBar implements QuestionListener, RatingBar.OnRatingBarChangeListener {
    private Question mQuestion;
    private ResultListener mResultListener;

    public RatingQView(Context context) {
        super(context);
        init();
    }

    public RatingQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setNumStars(5);
        // With a step of 1 only whole stars can be chosen, so the int cast below drops nothing;
        // for example, 3.0 is reported as "3".
        setStepSize(1f);
        setOnRatingBarChangeListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));
        // setMarginStart is applied on top of setMargins, so the start side gets 42dp while the
        // other side stays at 0.
        params.setMarginStart(Utils.dpToPx(42));
        setLayoutParams(params);
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Changes made before addListener binds a listener are not reported.
        if (mResultListener != null) {
            mResultListener.onResult(String.valueOf((int) v));
        }
    }
}
