/*
 * Declares the three roles of the document-sign screen: the View the activity implements, the
 * Presenter that turns its events into view calls, and the Interactor that supplies the task
 * title, document content and stored user. Calls flow from view to presenter to interactor and
 * back to the view.
 */
package com.teltezo.claimit.presentation.documentsign;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskField;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * DocumentSignContract describes abstraction between Presenter and View.
 */

public interface DocumentSignContract {

    interface View extends IBaseView {
        void selectPage(int position);

        void flipperNext();

        void flipperPrevious();

        void navToConsentSignScreen(User user);

        void setDocTitle(String title);

        void setViewPager(String content);

        void setupViewPager(List<TaskField> taskFields);

        void requirePermission();


    }

    interface Presenter extends IBasePresenter {
        void onCreate(long taskId);

        void onBackClicked(int currentPage);

        /**
         * position is 0-based, and count is the number of pages in the pager.
         */
        void onPageChange(int position, int count);

        void getUserDetail();

        void requirePermission();

        boolean isStudyCoordinator();

        /**
         * currentPage is 0-based; adapterCount is the pager's page count.
         */
        void onNextClicked(int currentPage, int adapterCount);


    }

    interface Interactor extends IBaseInteractor {
        User getUserDetail();

        String getTitle(long taskId);

        String getDocumentContent(long taskId);

        void getFieldDetails(long taskId, Consumer<List<TaskField>> consumer);

        boolean isStudyCoordinatorVisible();

    }

}
