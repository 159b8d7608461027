/*
 * Binds the calendar event fragment's views: the constructor looks up each required view by id in
 * source, casts it to the field's type and assigns it to the fragment's package-visible fields.
 * The account label and add button also get click listeners that call onAccountClick and onClick.
 * unbind reverses all of this, nulling every field and removing both listeners, and a second call
 * throws.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class AddCalendarEventFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which is how a repeated unbind is detected.
     */
    private AddCalendarEventFragment target;

    /**
     * Kept so unbind can detach the account label's click listener.
     */
    private View view7f09024a;

    /**
     * Kept so unbind can detach the add button's click listener.
     */
    private View view7f09005a;

    @UiThread
    public AddCalendarEventFragment_ViewBinding(final AddCalendarEventFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the field and method in
        // its message.
        view = Utils.findRequiredView(source, R.id.tvAccountName, "field 'tvAccountName' and method 'onAccountClick'");
        target.tvAccountName = Utils.castView(view, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
        view7f09024a = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open
        // the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountClick();
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvTZName = Utils.findRequiredViewAsType(source, R.id.tvTZName, "field 'tvTZName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.etEventTitle = Utils.findRequiredViewAsType(source, R.id.etEventTitle, "field 'etEventTitle'", EditText.class);
        target.switchAllDay = Utils.findRequiredViewAsType(source, R.id.switchAllDay, "field 'switchAllDay'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.btnAddEvent, "field 'btnAddEvent' and method 'onClick'");
        target.btnAddEvent = Utils.castView(view, R.id.btnAddEvent, "field 'btnAddEvent'", Button.class);
        view7f09005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCalendarEventFragment target = this.target;
        // A second unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountName = null;
        target.tvStartTime = null;
        target.tvStartDate = null;
        target.tvEndTime = null;
        target.tvTZName = null;
        target.tvLocation = null;
        target.etEventTitle = null;
        target.switchAllDay = null;
        target.btnAddEvent = null;

        view7f09024a.setOnClickListener(null);
        view7f09024a = null;
        view7f09005a.setOnClickListener(null);
        view7f09005a = null;
    }
}
