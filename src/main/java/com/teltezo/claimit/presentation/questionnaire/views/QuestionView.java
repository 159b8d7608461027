/*
 * A vertical container for one questionnaire item. Child 0 is the question text, child 1 is an
 * optional bold detail header, and child 2 is the answer view that setType builds for the question
 * type. Calls must run in order: setTaskID before setType for a date question, then setType, then
 * setOnResultListener and showError, which both look up child 2 and hand it the question, result
 * listener or error listener. Tapping the detail header opens a one-button dialog with the
 * question's detail title, header and text.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.api.entity.questionnaire.Type;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;

public class QuestionView extends LinearLayout {
    private TextView mQuestionTV;
    private TextView mDefinationTv;
    private ResultListener mResultListener;
    private OnErrorListener onErrorListener;
    /**
     * Read only by setType, when it builds the date answer view.
     */
    private long taskID;

    public QuestionView(Context context) {
        super(context);
        init();
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds children 0 and 1 in a fixed order, so the answer view added later lands at index 2.
     */
    private void init() {
        //Difference between padding and margin: Padding is inside the element, and margin is between the elements.
        setOrientation(LinearLayout.VERTICAL);
        mQuestionTV = new TextView(getContext());
        mQuestionTV.setTextSize(18);
        mQuestionTV.setFocusable(true);
        mQuestionTV.setGravity(Gravity.CENTER_HORIZONTAL);
        mQuestionTV.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_dark_200));
        mQuestionTV.setFocusableInTouchMode(true);

        mDefinationTv = new TextView(getContext());
        mDefinationTv.setTextSize(18);
        mDefinationTv.setGravity(Gravity.CENTER_VERTICAL);
        mDefinationTv.setTextColor(ContextCompat.getColor(getContext(),R.color.light_blue_A700));
        mDefinationTv.setTypeface(null, Typeface.BOLD);
        // Stays hidden until setOnResultListener finds a detail header, so by default it takes no
        // space.
        mDefinationTv.setVisibility(GONE);

        setTitleParams(mQuestionTV);
        setDefinationParams(mDefinationTv);
        addView(mQuestionTV);
        addView(mDefinationTv);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setType(Type type) {
        // Each call adds one answer view for a listed type. A type not listed adds nothing and
        // leaves child 2 absent, so the later lookups get null and skip it. A second call would
        // add another view at index 3, while index 2 keeps the first one.
        switch (type) {
            case RATING:
                addView(new RatingQView(getContext()));
                break;
            case DATE:
                addView(new DateQView(getContext(),taskID));
                break;
            case TIME:
                addView(new TimeQView(getContext()));
                break;
            case LIST:
                addView(new ListQView(getContext()));
                break;
            case NUMBER:
                addView(new NumberQView(getContext()));
                break;
            case EMAIL:
                addView(new TextFieldQView(getContext(),true));
                break;
            case PHONE:
                // Phone questions reuse the number field, switched to phone input after
                // construction.
                NumberQView view = new NumberQView(getContext());
                view.applyNumberListener(true);
                addView(view);
                break;
            case STATEMENT:
                addView(new StatementQView(getContext()));
                break;
            case YES_NO:
                addView(new YesNoQView(getContext()));
                break;
            case RANGE:
                addView(new RangeQView(getContext()));
                break;
            case TEXT_AREA:
                addView(new TextAreaQView(getContext()));
                break;
            case TEXT_FIELD:
                addView(new TextFieldQView(getContext()));
                break;
            case DYNAMIC_TEXT_FIELD:
                addView(new DynamicTextFieldQView(getContext()));

        }
        // Replaces the params set in init with 16dp side margins and an 8dp top margin.
        setLayoutParams(getParams());
    }

    public void setTitleParams(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dpToPx(8), Utils.dpToPx(32), Utils.dpToPx(8), Utils.dpToPx(16));
        view.setLayoutParams(params);

    }

    public void setDefinationParams(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the header up into the title's 16dp bottom margin, which
        // leaves about 8dp between them.
        params.setMargins(Utils.dpToPx(8), Utils.dpToPx(-8), Utils.dpToPx(8), Utils.dpToPx(16));
        view.setLayoutParams(params);

    }

    public LinearLayout.LayoutParams getParams() {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dpToPx(16), Utils.dpToPx(8), Utils.dpToPx(16), 0);
        return params;
    }

    public void setOnResultListener(@Nullable Question question, @Nullable ResultListener resultListener) {
        // question must be non-null. Its text is parsed as HTML, so markup in the question is
        // shown styled.
        mQuestionTV.setText(Html.fromHtml(question.getQuestion()));
        if(question.getDetailHeader()!=null){
            mDefinationTv.setVisibility(VISIBLE);
            mDefinationTv.setText(question.getDetailHeader());
            mDefinationTv.setOnClickListener(v -> {
                // The context is cast to Activity, so this view needs an Activity context for the
                // header click to work.
                AlertDialogUtils.showSingleButtonAlertDialog((Activity)getContext(),question.getDetailButtonTitle(),question.getDetailHeader(),question.getDetailText(), (dialogInterface, i) -> dialogInterface.dismiss()).show();
            });
        }
        mResultListener = resultListener;
        // Index 2 holds the answer view from setType. If that view does not implement
        // QuestionListener, it gets no question or listener.
        View childAt = getChildAt(2);

        if (childAt instanceof QuestionListener)
            ((QuestionListener) childAt).addListener(question, mResultListener);
    }

    public void showError(@Nullable OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        View childAt = getChildAt(2);
        // Only a list answer view receives the error listener; other types ignore it.
        if (childAt instanceof ListQView)
            ((ListQView) childAt).setOnErrorListener(onErrorListener);
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }
}
