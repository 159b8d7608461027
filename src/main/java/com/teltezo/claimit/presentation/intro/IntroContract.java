/*
 * Groups the three roles of the intro screen. The presenter receives creation, paging and button
 * events, and the interactor reads stored content and saves the fingerprint choice. The view
 * renders pages, the menu and the bottom flipper, and opens login.
 */
package com.teltezo.claimit.presentation.intro;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.Eic;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

public interface IntroContract {
  interface Presenter extends IBasePresenter {
    void onCreate();

    void onBackClicked(int currentPage);

    void onNextClicked(int currentPage, int totalPage);

    void onPageChange(int position, int count);

    void saveFingerPrint();
  }

  interface Interactor extends IBaseInteractor {
    /**
     * Returns the raw text that IntroPresenterImpl parses as JSON into an Eic.
     */
    String getEicContent();

    void saveFingerPrint(boolean enabled);
  }

  interface View extends IBaseView {
    void setupViewPager(Eic eic);

    void setupMenu();

    void selectPage(int currentPage);

    void flipperNext();

    void flipperPrevious();

    void initFingerPrint();

    void startLoginActivity();
  }
}
