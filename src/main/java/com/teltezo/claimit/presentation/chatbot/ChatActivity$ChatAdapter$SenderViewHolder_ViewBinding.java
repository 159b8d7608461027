/*
 * Binds the three text views of a ChatActivity.ChatAdapter.SenderViewHolder to its inflated item
 * layout, then clears them again. The constructor looks up tvName, tvMsg and tvTime by id under
 * source, and any missing or wrongly typed view raises an exception naming the field. unbind nulls
 * those fields and drops the target reference, so it works exactly once.
 */
package com.teltezo.claimit.presentation.chatbot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ChatActivity$ChatAdapter$SenderViewHolder_ViewBinding implements Unbinder {
  private ChatActivity.ChatAdapter.SenderViewHolder target;

  @UiThread
  public ChatActivity$ChatAdapter$SenderViewHolder_ViewBinding(
      ChatActivity.ChatAdapter.SenderViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity.ChatAdapter.SenderViewHolder target = this.target;
    // Repeated unbinding is rejected here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.tvTime = null;
  }
}
