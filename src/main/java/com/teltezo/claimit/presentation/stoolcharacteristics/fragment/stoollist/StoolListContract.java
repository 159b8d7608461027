package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

/**
 * Ties the list of stool entries already made for one task to its presenter and data source.
 */
public interface StoolListContract {

    interface View extends IBaseView {

        void showLogs(List<StoolCharacteristicLog> logs);

        void showEmptyMessage(boolean show);

        void showError(String message);
    }

    interface Presenter extends IBasePresenter {

        void fetchLogs(long taskId);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Newest first; answers on the main thread.
         */
        void fetchLogs(long taskId, Listener<List<StoolCharacteristicLog>> listener);
    }
}
