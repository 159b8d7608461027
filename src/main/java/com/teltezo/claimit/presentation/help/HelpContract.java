package com.teltezo.claimit.presentation.help;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;

import java.util.List;

/**
 * Help screen of one help desk of the trial (IT help, study team, ...): its FAQ and the way into
 * its chat or its phone line.
 */
public interface HelpContract {

    interface View {
        void showHelpDesk(String title, String faqContent);

        void showChatButton(String label, boolean show);

        void showCallButton(String label, boolean show);

        void openChat(HelpDeskModel helpDesk);

        void openCall(HelpDeskModel helpDesk);

        void showHelpDeskNotFound();
    }

    interface Presenter {
        /**
         * Loads the help desk with the given id from the trial's configuration.
         */
        void init(int helpDeskID);

        void onChatClick();

        void onCallClick();
    }

    interface Interactor extends IBaseInteractor {
        /**
         * The help desks of the trial's configuration, or else of the stored login token; never
         * null.
         */
        List<HelpDeskModel> getHelpDeskItems();
    }
}
