/*
 * Binds the three text views of a ChatActivity.ChatAdapter.ReceiverViewHolder to its inflated item
 * layout, then clears them again. The constructor looks up tvName, tvMsg and tvTimeAgo under
 * source by id. Each lookup fails with an exception naming the field if the id is missing or the
 * view has another type. unbind nulls the holder's fields and this object's own target reference,
 * so it can run only once.
 */
package com.teltezo.claimit.presentation.chatbot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ChatActivity$ChatAdapter$ReceiverViewHolder_ViewBinding implements Unbinder {
  private ChatActivity.ChatAdapter.ReceiverViewHolder target;

  @UiThread
  public ChatActivity$ChatAdapter$ReceiverViewHolder_ViewBinding(
      ChatActivity.ChatAdapter.ReceiverViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity.ChatAdapter.ReceiverViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.tvTimeAgo = null;
  }
}
