/*
 * Drives the intro screen. On creation it sets up fingerprint and menu, then fills the pager from
 * the JSON content the interactor returns. Afterwards it turns page and button events into page
 * selection and flipper moves on the view.
 */
package com.teltezo.claimit.presentation.intro;

import com.google.gson.Gson;
import com.teltezo.claimit.framework.api.entity.Eic;

public class IntroPresenterImpl implements IntroContract.Presenter {
  private IntroContract.View view;
  private IntroContract.Interactor interactor;

  public IntroPresenterImpl(IntroContract.View view, IntroContract.Interactor interactor) {
    this.view = view;
    this.interactor = interactor;
  }

  @Override public void onCreate() {
    view.initFingerPrint();
    view.setupMenu();
    String eicContent = interactor.getEicContent();
    Gson gson = new Gson();
    Eic eic = gson.fromJson(eicContent, Eic.class);
    view.setupViewPager(eic);
  }

  @Override public void onBackClicked(int currentPage) {
    view.selectPage(currentPage - 1);
  }

  @Override public void onPageChange(int position, int count) {
    // Example with count 4: position 3 gives 3 + 1 == 4 and flips forward, while positions 0 to 2
    // flip back.
    if (position + 1 == count)
      view.flipperNext();
    else if (position <= count)
      view.flipperPrevious();
  }

  @Override
  public void saveFingerPrint() {
    interactor.saveFingerPrint(true);
  }

  @Override public void onNextClicked(int currentPage, int totalPage) {
    if (currentPage != totalPage)
      view.selectPage(currentPage + 1);
  }
}
