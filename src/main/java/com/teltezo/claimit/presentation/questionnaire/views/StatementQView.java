package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.teltezo.claimit.framework.api.entity.questionnaire.Question;

/**
 * A STATEMENT question asks for nothing: the title above carries the statement, and this view
 * shows the question's label, if any, as HTML with working links. No answer is reported, and the
 * presenter lets the person go on without one.
 */
public class StatementQView extends AppCompatTextView implements QuestionListener {

    public StatementQView(Context context) {
        super(context);
        init();
    }

    public StatementQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextSize(16);
        setMovementMethod(LinkMovementMethod.getInstance());
        setVisibility(View.GONE);
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        String label = mQuestion.getLabel();
        if (TextUtils.isEmpty(label)) {
            setVisibility(View.GONE);
        } else {
            setText(Html.fromHtml(label));
            setVisibility(View.VISIBLE);
        }
    }
}
