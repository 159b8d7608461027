/*
 * A three-line text box for long free-text answers, capped at 280 characters, that reports its
 * trimmed content to the result listener on each edit. addListener binds the question, fills in a
 * dynamic tag or the stored result, moves the cursor to the end and sets the placeholder hint. The
 * Enter key or the Next action hides the keyboard and calls onDone.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.presentation.common.utils.Utils;

public class TextAreaQView extends AppCompatEditText implements QuestionListener {

    private ResultListener mResultListener;
    private Question mQuestion;

    public TextAreaQView(Context context) {
        super(context);
        init();
    }

    public TextAreaQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextAreaQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.TOP | Gravity.START);
        //To mention this view as EditText with multi line enabled
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // setInputType runs after setRawInputType and sets the multi-line text class with sentence
        // capitalisation, while the raw call alone sets only the capitalisation flag.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        //Set to 3 line words at a time
        setLines(3);
        // Typing or pasting beyond 280 characters is cut off by the filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
        setOnEditorActionListener((view, actionId, event) -> {
            if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                if (mResultListener != null) {
                    Utils.hideKeyboard(getContext(), this);
                    mResultListener.onDone();
                }
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);

        // Nothing is reported before addListener sets mQuestion. Leading and trailing spaces are
        // dropped, so "  ok " is reported as "ok".
        if (mQuestion != null) {
            mResultListener.onResult(s.toString().trim());
        }
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        this.post(this::requestFocus);

        // setText already reports the tag trimmed through onTextChanged. The explicit call then
        // reports the same trimmed text again, and that is the value the listener keeps.
        if (this.mQuestion.getDynamicTag()!=null && this.mQuestion.getResult().isEmpty()) {
            String dynamicResult = Utils.getDynamicTag(this.mQuestion.getDynamicTag());
            setText(dynamicResult);
            this.mResultListener.onResult(getText().toString().trim());
        }
        else if (!TextUtils.isEmpty(this.mQuestion.getResult()))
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
