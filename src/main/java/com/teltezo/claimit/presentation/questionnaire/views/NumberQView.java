/*
 * An editable numeric field that answers a number or phone question. init sets the keyboard type
 * and an editor action that hides the keyboard and calls onDone. addListener binds the question
 * and listener and fills in the starting text, and onTextChanged then reports every edit as the
 * result. Phone mode has to be chosen with applyNumberListener after construction, because the
 * constructors run init while phoneListener is still false.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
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

public class NumberQView extends AppCompatEditText implements QuestionListener {
    private Question mQuestion;
    private ResultListener mResultListener;
    /**
     * Read only by init, and false during construction, so every constructor sets the decimal
     * number keyboard.
     */
    private boolean phoneListener;

    public NumberQView(Context context) {
        super(context);
        init();
    }

    public NumberQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //To indicate value as number type instead of just simple numbers
        if (phoneListener) {
            setInputType(InputType.TYPE_CLASS_PHONE);
            addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } else {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setOnEditorActionListener((view, actionId, event) -> {
            // Either the Enter key or the Next action ends the answer, but only once a result
            // listener is bound.
            if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                if (mResultListener != null) {
                    Utils.hideKeyboard(getContext(), this);
                    mResultListener.onDone();
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    @Override
    public void addListener(@Nullable Question mQuestion, @Nullable ResultListener mResultListener) {
        this.mQuestion = mQuestion;
        this.mResultListener = mResultListener;
        // Focus is posted to the message queue rather than requested at once.
        this.post(this::requestFocus);
        // A dynamic tag is used only when no result is stored, so getResult() must be non-null
        // here. setText fires onTextChanged, so the starting value is reported as well.
        if (this.mQuestion.getDynamicTag() != null && this.mQuestion.getResult().isEmpty()) {
            setText(Utils.getDynamicTag(this.mQuestion.getDynamicTag()));
        } else
            setText(this.mQuestion.getResult());

        //Move cursor to end of edittext
        if (!TextUtils.isEmpty(getText())) {
            Selection.setSelection(getEditableText(), length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // mQuestion stays null until addListener runs, so text set before then is not reported.
        if (mQuestion != null) {
            mResultListener.onResult(s.toString());
        }
    }

    public void applyNumberListener(boolean isPhone) {
        // Calling init again replaces the editor action listener, and with true it adds a phone
        // formatting watcher to the text listeners.
        this.phoneListener = isPhone;
        init();
    }
}
