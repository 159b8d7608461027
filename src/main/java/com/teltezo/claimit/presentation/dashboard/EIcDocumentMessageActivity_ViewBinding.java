/*
 * Binds the document message screen's toolbar, message text and update button from its window's
 * decor view, and routes button taps to the activity's onClick through a debouncing listener.
 * unbind clears the three fields and the button's listener, and it throws if called a second time.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class EIcDocumentMessageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private EIcDocumentMessageActivity target;

    /**
     * The update button, kept so unbind can remove its click listener after the activity's field
     * is cleared.
     */
    private View view7f09007a;

    @UiThread
    public EIcDocumentMessageActivity_ViewBinding(EIcDocumentMessageActivity target) {
        // An activity's children are searched from its window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EIcDocumentMessageActivity_ViewBinding(EIcDocumentMessageActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        // One lookup serves both the button field, after a cast, and the click binding; the
        // description names both for error messages.
        view = Utils.findRequiredView(source, R.id.btnUpdateDoc, "field 'btnUpdateDoc' and method 'onClick'");
        target.btnUpdateDoc = Utils.castView(view, R.id.btnUpdateDoc, "field 'btnUpdateDoc'", AppCompatButton.class);
        view7f09007a = view;
        // The debouncing listener drops further taps that arrive before the first one has been
        // handled, so one tap triggers a single post and finish.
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
        EIcDocumentMessageActivity target = this.target;
        // A second unbind throws instead of silently running against cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvMsg = null;
        target.btnUpdateDoc = null;

        view7f09007a.setOnClickListener(null);
        view7f09007a = null;
    }
}
