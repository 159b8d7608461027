/*
 * Styles an answer button in code: plain-case text, a background and text colours that follow the
 * button's state, and full-width layout params with 4 dp vertical margins. All three constructors
 * run the same setup.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.common.utils.Utils;

/**
 * Full-width answer button. Its background and text colour follow the selected state, so a chosen
 * answer stays marked until setSelected(false).
 */
public class ChoiceButton extends AppCompatButton {

    public ChoiceButton(Context context) {
        super(context);
        init();
    }

    public ChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Labels keep the casing the question gives them.
        setAllCaps(false);
        setBackgroundResource(R.drawable.bg_choice_button);
        // A colour state list, so the text colour changes with states such as selected along with
        // the background.
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.choice_button_text));
        // These are LinearLayout params, matching the vertical LinearLayout that ListQView adds
        // these buttons to.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dpToPx(4), 0, Utils.dpToPx(4));
        setLayoutParams(params);
    }
}
