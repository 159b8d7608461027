/*
 * Presenter of the help screen. init picks a desk from the interactor's list and feeds the view;
 * the chat and call handlers then reuse that stored desk, so init has to run before any tap.
 */
package com.teltezo.claimit.presentation.help;

import com.teltezo.claimit.framework.api.entity.HelpDeskModel;

/**
 * Finds the help desk by id and tells the view what to show; the chat and call buttons follow the
 * desk's hide flags.
 */
public class HelpPresenterImpl implements HelpContract.Presenter {

    private final HelpContract.View view;
    private final HelpContract.Interactor interactor;
    private HelpDeskModel helpDesk;

    public HelpPresenterImpl(HelpContract.View view, HelpContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void init(int helpDeskID) {
        // Cleared first so that an init with an unknown id leaves no earlier desk behind for the
        // click handlers.
        helpDesk = null;
        // Linear scan; when ids repeat, the first matching item wins.
        for (HelpDeskModel item : interactor.getHelpDeskItems()) {
            if (item.getHelpDeskID() == helpDeskID) {
                helpDesk = item;
                break;
            }
        }
        if (helpDesk == null) {
            view.showHelpDeskNotFound();
            return;
        }
        // A null button title falls back to the chat title; an empty one is kept as it is.
        String title = helpDesk.getButtonTitle() != null ? helpDesk.getButtonTitle() : helpDesk.getChatTitle();
        view.showHelpDesk(title, helpDesk.getFaqContent());
        view.showChatButton(helpDesk.getChatTitle(), !helpDesk.isHideChatButton());
        view.showCallButton(helpDesk.getCallNowLabel(), !helpDesk.isHideCallButton());
    }

    @Override
    public void onChatClick() {
        if (helpDesk != null) view.openChat(helpDesk);
    }

    @Override
    public void onCallClick() {
        if (helpDesk != null) view.openCall(helpDesk);
    }
}
