/*
 * Collects the user's first and last name and opens the signature screen with them once both are
 * non-empty. Each field's error clears as soon as the user types into it. Pressing next marks
 * every empty field before deciding whether to move on.
 */
package com.teltezo.claimit.presentation.consent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.BaseActivity;

public class ConsentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.firstNameTIL)
    TextInputLayout mFirstNameTIL;

    @BindView(R.id.lastNameTIL)
    TextInputLayout mLastNameTIL;

    @BindView(R.id.firstNameET)
    EditText mFirstNameET;

    @BindView(R.id.lastNameET)
    EditText mLastNameET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.consent);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow closes this screen without any validation.
        mToolbar.setNavigationOnClickListener(v -> finish());
        mFirstNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared whenever an edit inserts at least one character.
                if(count > 0){
                    mFirstNameTIL.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLastNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the first-name watcher: an edit that inserts text clears the
                // last-name error, while a pure deletion (count 0) leaves it in place.
                if(count > 0){
                    mLastNameTIL.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.nextBTN)
    void next() {
        // Names are taken as typed and are not trimmed. TextUtils.isEmpty only checks for length
        // zero, so a single space counts as a name.
        String firstName = mFirstNameET.getText().toString();
        String lastName = mLastNameET.getText().toString();
        // The two checks run independently, so both errors can show at once. For example, first
        // name "Ann" with an empty last name sets only the last-name error and does not navigate.
        if(TextUtils.isEmpty(firstName)){
            mFirstNameTIL.setError(getString(R.string.please_enter_first_name));
        }
        if(TextUtils.isEmpty(lastName)){
            mLastNameTIL.setError(getString(R.string.please_enter_last_name));
        }
        if(!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            // Uses the two-name intent, which carries no id extra, so the signature screen reads
            // its task id as 0.
            startActivity(ConsentSignActivity.getCallingIntent(this, firstName, lastName));
        }
    }

    /**
     * Empty because this screen has no injected dependencies.
     */
    @Override
    protected void injectView() {

    }
}
