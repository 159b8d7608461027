/*
 * Wires the activity's annotated fields and click handling to its layout, and undoes that wiring
 * later. The constructor finds each view by id, casts it to the field's type and assigns it. The
 * date, start time, end time, save and cancel views also get a listener that forwards to the
 * activity's OnClick. Those five views are kept in fields so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class FormulaLogActivity_ViewBinding implements Unbinder {
    private FormulaLogActivity target;

    private View tvDateView;
    private View tvStartTimeView;
    private View tvEndTimeView;
    private View btnSaveView;
    private View btnFormulaCancelView;

    /**
     * Without an explicit root, the search starts at the window's decor view, so setContentView
     * must already have run.
     */
    @UiThread
    public FormulaLogActivity_ViewBinding(FormulaLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormulaLogActivity_ViewBinding(final FormulaLogActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout. castView does the same when the view found has a different type.
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'OnClick'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // DebouncingOnClickListener ignores clicks that arrive again before the main thread's next
        // pass, so a fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.formulaRV = Utils.findRequiredViewAsType(source, R.id.formulaRV, "field 'formulaRV'", RecyclerView.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", EditText.class);
        target.etInitial = Utils.findRequiredViewAsType(source, R.id.etInitial, "field 'etInitial'", EditText.class);
        target.etFormulaLeft = Utils.findRequiredViewAsType(source, R.id.etFormulaLeft, "field 'etFormulaLeft'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'OnClick'");
        target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        tvStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'OnClick'");
        target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'OnClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.rootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'rootCL'", ConstraintLayout.class);
        // The cancel button has no field on the activity, only a click listener, so only its view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnFormulaCancel, "method 'OnClick'");
        btnFormulaCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FormulaLogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call hits the null check above.
        this.target = null;

        target.toolbar = null;
        target.tvDate = null;
        target.formulaRV = null;
        target.etQuantity = null;
        target.etInitial = null;
        target.etFormulaLeft = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnSave = null;
        target.rootCL = null;

        // Listeners are removed before the view references are dropped, so the views stop calling
        // into the activity.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvStartTimeView.setOnClickListener(null);
        tvStartTimeView = null;
        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnFormulaCancelView.setOnClickListener(null);
        btnFormulaCancelView = null;
    }
}
