/*
 * Builds one question block as a vertical layout: a centred question title always sits at child
 * index 0, and setType can add an answer view at index 1. setType must run before
 * setOnResultListener and showError, because both look only at child 1 and do nothing when it is
 * missing or of another kind. setOnResultListener fills in the title and hands the model and
 * listener on to that child.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.questionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Type;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.questionnaire.views.OnErrorListener;
import com.teltezo.claimit.presentation.questionnaire.views.ResultListener;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;

public class StoolQuestionsView extends LinearLayout {

    private TextView mQuestionTV;

    private ResultListener mResultListener;

    private OnErrorListener onErrorListener;

    public StoolQuestionsView(Context context) {
        super(context);
        init();
    }

    public StoolQuestionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoolQuestionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        mQuestionTV = new TextView(getContext());
        mQuestionTV.setTextSize(18);
        mQuestionTV.setFocusable(true);
        mQuestionTV.setGravity(Gravity.CENTER_HORIZONTAL);
        mQuestionTV.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_dark_200));
        mQuestionTV.setFocusableInTouchMode(true);
        addView(mQuestionTV);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only RADIO adds an answer view, a StoolOptionsItemView; any other type leaves just the
     * title. In either case the layout params are replaced with the margined ones.
     */
    public void setType(Type type) {
        switch (type) {
            case RADIO: {
                StoolOptionsItemView mOptionsItemView = new StoolOptionsItemView(getContext());
                addView(mOptionsItemView);
                break;
            }
        }
        setLayoutParams(getParams());
    }

    public LayoutParams getParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The left and right margins of 16 and the top margin of 8 go through Utils.dpToPx; the
        // bottom margin is 0.
        params.setMargins(Utils.dpToPx(16), Utils.dpToPx(8), Utils.dpToPx(16), 0);
        return params;
    }

    public void setOnResultListener(StoolQuestionnaireModel model, ResultListener resultListener) {
        mQuestionTV.setText(model.getQuestionText());

        this.mResultListener = resultListener;

        // Index 1 holds the view setType added, after the title at index 0.
        View itemView = getChildAt(1);

        if (itemView instanceof StoolQuestionListener) {
            ((StoolQuestionListener) itemView).addListener(model, this.mResultListener);
        }
    }

    public void showError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        // The error listener is stored here and passed on only to a StoolOptionsItemView child.
        View itemView = getChildAt(1);

        if (itemView instanceof StoolOptionsItemView) {
            ((StoolOptionsItemView) itemView).setOnErrorListener(onErrorListener);
        }
    }
}
