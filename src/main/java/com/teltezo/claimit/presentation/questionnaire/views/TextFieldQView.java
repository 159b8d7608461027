/*
 * A single-line text field, limited to 80 characters, for short text or email answers. Once
 * addListener has bound a question, it reports its trimmed text on each edit. Email mode can only
 * be chosen through the two-argument constructor, which sets isEmail before running init; the
 * other constructors always use sentence capitalisation.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

public class TextFieldQView extends AppCompatEditText implements QuestionListener {
    private ResultListener mResultListener;
    private Question mQuestion;

    private boolean isEmail;

    public TextFieldQView(Context context) {
        super(context);
        init();
    }

    public TextFieldQView(Context context, boolean isEmail) {
        super(context);
        this.isEmail = isEmail;
        init();
    }

    public TextFieldQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextFieldQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMaxLines(1);
        if (isEmail)
            setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        else
            setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Input past 80 characters is dropped by the filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        setOnEditorActionListener((view, actionId, event) -> {
            // Either the Enter key or the Next action hides the keyboard and calls onDone, but
            // only after a listener is bound. Returning false lets the default handling still run.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                if (mResultListener != null) {
                    Utils.hideKeyboard(getContext(), this);
                    mResultListener.onDone();
                }
            }
            return false;
        });
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mQuestion != null) {
            // For example, " abc " is reported as "abc".
            mResultListener.onResult(text.toString().trim());
        }
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        this.post(this::requestFocus);
        // Unlike the text area, this sets the stored result even when it is empty. Either setText
        // call reports through onTextChanged, because mQuestion is already set. getResult() must
        // be non-null when a dynamic tag is present.
        if (this.mQuestion.getDynamicTag()!=null && this.mQuestion.getResult().isEmpty())
            setText(Utils.getDynamicTag(this.mQuestion.getDynamicTag()));
        else
            setText(this.mQuestion.getResult());
        //Move cursor to end of edittext
        if (!TextUtils.isEmpty(getText())) {
            Selection.setSelection(getEditableText(), length());
        }
        //For showing text when page appears
        if (this.mQuestion.getPlaceholder()!=null)
            setHint(this.mQuestion.getPlaceholder());
    }
}
