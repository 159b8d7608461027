/*
 * Binds a signed-document list row holder to its child views and routes the options icon's clicks
 * to the holder's onClick. The constructor fills the holder's four view fields from the row's root
 * view and attaches a click listener to the options icon. unbind reverses this by nulling the
 * fields and detaching the listener, and it may run only once per binding.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class SignedDocView$FileAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SignedDocView.FileAdapter.MyViewHolder target;

    /**
     * Kept so unbind can still detach the click listener after the holder's own field has been
     * cleared.
     */
    private View imgOptionsView;

    @UiThread
    public SignedDocView$FileAdapter$MyViewHolder_ViewBinding(final SignedDocView.FileAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgOptions, "field 'imgOptions' and method 'onClick'");
        target.imgOptions = Utils.castView(view, R.id.imgOptions, "field 'imgOptions'", ImageView.class);
        imgOptionsView = view;
        // The debouncing listener drops clicks repeated in quick succession, so a fast double tap
        // opens only one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgSign = Utils.findRequiredViewAsType(source, R.id.imgSign, "field 'imgSign'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignedDocView.FileAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgOptions = null;
        target.imgSign = null;
        target.tvDate = null;

        imgOptionsView.setOnClickListener(null);
        imgOptionsView = null;
    }
}
