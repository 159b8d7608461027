/*
 * Declares the three roles of the pending document screen. The activity implements View, the
 * presenter turns page and button events into View calls, and the interactor supplies stored user,
 * token and stage task data.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

public interface PendingDocumentContract {

    interface View extends IBaseView{
        void selectPage(int page);

        void flipperNext();

        void flipperPrevious();

        void navToConsentSignScreen(User user);

        void setDocTitle(String title);

        void setViewPager(String data);

        void requirePermission();
    }

    interface Presenter extends IBasePresenter {

        /**
         * currentItem is the pager's 0-based index.
         */
        void onBackClicked(int currentItem);

        /**
         * count is the adapter's page count, while currentItem counts from 0.
         */
        void onNextClicked(int currentItem, int count);

        void onPageChange(int position, int count);

        void getUserDetail();

        void requirePermission();

        boolean isStudyCoordinator();
    }

    interface Interactor extends IBaseInteractor {

        User getUserDetail();

        String getTitle(long id);

        String getDocumentContent(long id);

        boolean isStudyCoordinatorVisible();
    }
}
