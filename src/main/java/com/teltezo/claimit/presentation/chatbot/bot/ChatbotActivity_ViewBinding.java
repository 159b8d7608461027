/*
 * Binds ChatbotActivity's toolbar and webView fields to the views with the matching ids under the
 * given root, which defaults to the window's decor view. Binding fails if a view is missing or has
 * the wrong type. unbind nulls those fields and works once; a second call throws
 * IllegalStateException.
 */
package com.teltezo.claimit.presentation.chatbot.bot;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ChatbotActivity_ViewBinding implements Unbinder {
  private ChatbotActivity target;

  @UiThread
  public ChatbotActivity_ViewBinding(ChatbotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatbotActivity_ViewBinding(ChatbotActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatbotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
