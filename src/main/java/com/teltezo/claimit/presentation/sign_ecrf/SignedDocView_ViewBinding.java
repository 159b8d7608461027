/*
 * Binds a SignedDocView's list, progress bar, empty-message and password-note fields to views
 * found by id under a root view, and clears them again on unbind. Each lookup throws if the id is
 * missing or the view has another type, so the layout must contain all four views. A second unbind
 * throws, because the first one nulls the target.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class SignedDocView_ViewBinding implements Unbinder {
    private SignedDocView target;

    @UiThread
    public SignedDocView_ViewBinding(SignedDocView target) {
        this(target, target);
    }

    @UiThread
    public SignedDocView_ViewBinding(SignedDocView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressPB = Utils.findRequiredViewAsType(source, R.id.progressPB, "field 'progressPB'", ProgressBar.class);
        target.mEmptySignDoc = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'mEmptySignDoc'", TextView.class);
        target.mTvPasswordNote = Utils.findRequiredViewAsType(source, R.id.tvPasswordNote, "field 'mTvPasswordNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignedDocView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressPB = null;
        target.mEmptySignDoc = null;
        target.mTvPasswordNote = null;
    }
}
