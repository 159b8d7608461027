/*
 * Connects ChatActivity's twelve annotated view fields to views found under a root view, and
 * routes clicks on close, tvCall and imgSend to ChatActivity.onClick. The one-argument constructor
 * uses the activity's window decor view as that root. Each lookup throws an exception naming the
 * field if the id is missing or the view has another type. unbind reverses all of this once: it
 * nulls the activity's fields, removes the three click listeners and drops its own references.
 */
package com.teltezo.claimit.presentation.chatbot;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View closeView;

  private View tvCallView;

  private View imgSendView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the whole window, so the content view must already be set; ChatActivity binds right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Lookup and cast are done separately so the same view can go into the typed field and also be
    // kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession after one it has
    // handed on, so rapid taps do not run onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", AppCompatTextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgSend, "field 'imgSend' and method 'onClick'");
    target.imgSend = Utils.castView(view, R.id.imgSend, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relativeLocation = Utils.findRequiredViewAsType(source, R.id.relativeLocation, "field 'relativeLocation'", RelativeLayout.class);
    target.linearHeader = Utils.findRequiredViewAsType(source, R.id.linearHeader, "field 'linearHeader'", LinearLayout.class);
    target.tvChatWithLabStaff = Utils.findRequiredViewAsType(source, R.id.tvChatWithLabStaff, "field 'tvChatWithLabStaff'", TextView.class);
    target.tvScreeningID = Utils.findRequiredViewAsType(source, R.id.tvScreeningID, "field 'tvScreeningID'", TextView.class);
    target.tvResearchSite = Utils.findRequiredViewAsType(source, R.id.tvResearchSite, "field 'tvResearchSite'", TextView.class);
    target.tvLabAddress = Utils.findRequiredViewAsType(source, R.id.tvLabAddress, "field 'tvLabAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.close = null;
    target.tvCall = null;
    target.recyclerView = null;
    target.etChat = null;
    target.imgSend = null;
    target.relativeLocation = null;
    target.linearHeader = null;
    target.tvChatWithLabStaff = null;
    target.tvScreeningID = null;
    target.tvResearchSite = null;
    target.tvLabAddress = null;

    // Listeners are removed after the activity's fields are nulled; these kept references still
    // point at the views.
    closeView.setOnClickListener(null);
    closeView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
