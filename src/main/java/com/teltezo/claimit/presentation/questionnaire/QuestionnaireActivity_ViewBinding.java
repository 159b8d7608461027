/*
 * Connects QuestionnaireActivity's fields to views in its window and sends clicks on four buttons
 * to its handler methods, and unbind undoes all of it. Every lookup is required, so the layout
 * must contain each id with a matching view type. Each clicked view is also kept in a field here,
 * so unbind can remove its listener. nextQuestionBTN gets a listener but no field, because the
 * activity binds only a method to it. unbind may run only once.
 */
package com.teltezo.claimit.presentation.questionnaire;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

import im.delight.android.webview.AdvancedWebView;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  private View previousQuestionBTNView;

  private View finishBTNView;

  private View btnOKView;

  private View nextQuestionBTNView;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // The search starts at the window's decor view, so binding must happen after setContentView,
    // which is the order onCreate uses.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts the view in one step, and the message naming the field is used if either
    // step fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mQuestionsRV = Utils.findRequiredViewAsType(source, R.id.questionsRV, "field 'mQuestionsRV'", RecyclerView.class);
    target.mQuestionNumberTV = Utils.findRequiredViewAsType(source, R.id.questionNumberTV, "field 'mQuestionNumberTV'", TextView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", CoordinatorLayout.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'mDateTV'", TextView.class);
    target.mPercentageTV = Utils.findRequiredViewAsType(source, R.id.percentageTV, "field 'mPercentageTV'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'mFlipper'", ViewFlipper.class);
    // For views that carry both a field and a click method, the view is found first, then cast for
    // the field and kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.previousQuestionBTN, "field 'previousQuestionBTN' and method 'previousQuestion'");
    target.previousQuestionBTN = Utils.castView(view, R.id.previousQuestionBTN, "field 'previousQuestionBTN'", ImageButton.class);
    previousQuestionBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousQuestion();
      }
    });
    target.tvFinishMessage = Utils.findRequiredViewAsType(source, R.id.tvFinishMessage, "field 'tvFinishMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishBTN, "field 'finishBTN' and method 'goToMyTasks'");
    target.finishBTN = Utils.castView(view, R.id.finishBTN, "field 'finishBTN'", Button.class);
    finishBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyTasks();
      }
    });
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
    target.introWebView = Utils.findRequiredViewAsType(source, R.id.introWebView, "field 'introWebView'", AdvancedWebView.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onBtnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
    // Only a click method is bound to this id, so the description names no field and the target
    // gets no field assigned.
    view = Utils.findRequiredView(source, R.id.nextQuestionBTN, "method 'nextQuestion'");
    nextQuestionBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mQuestionsRV = null;
    target.mQuestionNumberTV = null;
    target.mRootCL = null;
    target.mDateTV = null;
    target.mPercentageTV = null;
    target.mProgressBar = null;
    target.mFlipper = null;
    target.previousQuestionBTN = null;
    target.tvFinishMessage = null;
    target.finishBTN = null;
    target.imgDone = null;
    target.introWebView = null;
    target.btnOK = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer hold on to it.
    previousQuestionBTNView.setOnClickListener(null);
    previousQuestionBTNView = null;
    finishBTNView.setOnClickListener(null);
    finishBTNView = null;
    btnOKView.setOnClickListener(null);
    btnOKView = null;
    nextQuestionBTNView.setOnClickListener(null);
    nextQuestionBTNView = null;
  }
}
