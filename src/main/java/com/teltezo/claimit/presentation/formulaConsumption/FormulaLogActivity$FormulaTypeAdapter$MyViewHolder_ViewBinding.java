/*
 * Connects one formula-option row to its radio button and its "other" text field, and later
 * disconnects them. The constructor finds both views inside the row view and stores them on the
 * holder. unbind nulls both fields, so the holder no longer refers to those views.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class FormulaLogActivity$FormulaTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FormulaLogActivity.FormulaTypeAdapter.MyViewHolder target;

    @UiThread
    public FormulaLogActivity$FormulaTypeAdapter$MyViewHolder_ViewBinding(FormulaLogActivity.FormulaTypeAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormulaLogActivity.FormulaTypeAdapter.MyViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioButton = null;
        target.etOther = null;
    }
}
