/*
 * Binds the diary entry screen's views and click handlers to the activity, and removes them again.
 * The constructor looks up each required view in the given root, fails immediately if one is
 * missing or of the wrong type, and stores it in the activity's field. For each clickable view it
 * installs a debouncing listener that calls the matching activity method. Every clickable view is
 * also kept in a private field here so that unbind can detach its listener; unbind nulls the
 * activity's fields and those references, and may run only once.
 */
package com.teltezo.claimit.presentation.diary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DiaryEntryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the bindings as already cleared.
   */
  private DiaryEntryActivity target;

  /**
   * Kept only so that unbind can remove the click listeners installed here.
   */
  private View textStartTimeView;
  private View textEndTimeView;
  private View submitBTNView;
  private View rbCryingView;
  private View rbFussingView;
  private View radioQuestionOneYesView;
  private View radioQuestionOneNoView;
  private View radioQuestionTwoYesView;
  private View radioQuestionTwoNoView;

  @UiThread
  public DiaryEntryActivity_ViewBinding(DiaryEntryActivity target) {
    // Without an explicit root, the window's decor view is searched, since it holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryEntryActivity_ViewBinding(final DiaryEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNoteET = Utils.findRequiredViewAsType(source, R.id.noteET, "field 'mNoteET'", EditText.class);
    target.mDiariesRV = Utils.findRequiredViewAsType(source, R.id.diariesRV, "field 'mDiariesRV'", RecyclerView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", ConstraintLayout.class);
    target.mTVPastEntries = Utils.findRequiredViewAsType(source, R.id.past_entries, "field 'mTVPastEntries'", TextView.class);
    // The start time view is both a field and a click target, so it is found once as a plain View
    // and then cast, with the message naming both uses in case it fails.
    view = Utils.findRequiredView(source, R.id.textStartTime, "field 'mTVStartTime' and method 'startTimeClick'");
    target.mTVStartTime = Utils.castView(view, R.id.textStartTime, "field 'mTVStartTime'", TextView.class);
    textStartTimeView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textEndTime, "field 'mTVEndTime' and method 'endTimeClick'");
    target.mTVEndTime = Utils.castView(view, R.id.textEndTime, "field 'mTVEndTime'", TextView.class);
    textEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTimeClick();
      }
    });
    // The submit button has no field in the activity, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.submitBTN, "method 'submit'");
    submitBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // All six radio buttons route to the same handler and pass the clicked view, which the
    // activity switches on by id.
    view = Utils.findRequiredView(source, R.id.rb_crying, "method 'radioButtonSelected'");
    rbCryingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fussing, "method 'radioButtonSelected'");
    rbFussingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_question_one_yes, "method 'radioButtonSelected'");
    radioQuestionOneYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_question_one_no, "method 'radioButtonSelected'");
    radioQuestionOneNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_question_two_yes, "method 'radioButtonSelected'");
    radioQuestionTwoYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_question_two_no, "method 'radioButtonSelected'");
    radioQuestionTwoNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonSelected(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryEntryActivity target = this.target;
    // A second unbind finds the target already null and throws here, rather than failing later on
    // a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNoteET = null;
    target.mDiariesRV = null;
    target.mRootCL = null;
    target.mTVPastEntries = null;
    target.mTVStartTime = null;
    target.mTVEndTime = null;

    // Listeners are set to null so that the views no longer hold handlers that reference the
    // activity.
    textStartTimeView.setOnClickListener(null);
    textStartTimeView = null;
    textEndTimeView.setOnClickListener(null);
    textEndTimeView = null;
    submitBTNView.setOnClickListener(null);
    submitBTNView = null;
    rbCryingView.setOnClickListener(null);
    rbCryingView = null;
    rbFussingView.setOnClickListener(null);
    rbFussingView = null;
    radioQuestionOneYesView.setOnClickListener(null);
    radioQuestionOneYesView = null;
    radioQuestionOneNoView.setOnClickListener(null);
    radioQuestionOneNoView = null;
    radioQuestionTwoYesView.setOnClickListener(null);
    radioQuestionTwoYesView = null;
    radioQuestionTwoNoView.setOnClickListener(null);
    radioQuestionTwoNoView = null;
  }
}
