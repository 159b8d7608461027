/*
 * Wires a diary list row's five text views to its view holder and clears them again. The
 * constructor looks up each view by id inside the row view and stores it in the matching holder
 * field, failing at once with a message naming the field if a view is missing or of the wrong
 * type. unbind may run only once, because a second call finds the target already cleared and
 * throws.
 */
package com.teltezo.claimit.presentation.diary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DiaryEntryActivity$DiaryEntryAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  private DiaryEntryActivity.DiaryEntryAdapter.DiaryViewHolder target;

  @UiThread
  public DiaryEntryActivity$DiaryEntryAdapter$DiaryViewHolder_ViewBinding(
      DiaryEntryActivity.DiaryEntryAdapter.DiaryViewHolder target, View source) {
    this.target = target;

    target.mTextTV = Utils.findRequiredViewAsType(source, R.id.textTV, "field 'mTextTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'mTimeTV'", TextView.class);
    target.mIssueTV = Utils.findRequiredViewAsType(source, R.id.issueTV, "field 'mIssueTV'", TextView.class);
    target.mQuestionOne = Utils.findRequiredViewAsType(source, R.id.question_one, "field 'mQuestionOne'", TextView.class);
    target.getmQuestionTwo = Utils.findRequiredViewAsType(source, R.id.question_two, "field 'getmQuestionTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryEntryActivity.DiaryEntryAdapter.DiaryViewHolder target = this.target;
    // A null target means unbind already ran, and the reference is cleared before the fields so
    // that a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTV = null;
    target.mTimeTV = null;
    target.mIssueTV = null;
    target.mQuestionOne = null;
    target.getmQuestionTwo = null;
  }
}
