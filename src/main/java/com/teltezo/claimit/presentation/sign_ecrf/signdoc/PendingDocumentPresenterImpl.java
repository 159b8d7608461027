/*
 * Turns pager and button events into view calls and reads user and coordinator data from the
 * interactor, keeping no state beyond those two references.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

public class PendingDocumentPresenterImpl implements PendingDocumentContract.Presenter {
    private PendingDocumentContract.View view;
    private PendingDocumentContract.Interactor interactor;

    public PendingDocumentPresenterImpl(PendingDocumentContract.View view, PendingDocumentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void onBackClicked(int currentItem) {
        // On page 0 this asks for page -1, which ViewPager clamps to 0.
        view.selectPage(currentItem - 1);
    }

    @Override
    public void onPageChange(int position, int count) {
        // For example, count 1 and position 0 give flipperNext, while count 3 and position 1 give
        // flipperPrevious; any valid index below the last also meets position <= count.
        if (position + 1 == count) {
            view.flipperNext();
        } else if (position <= count) {
            view.flipperPrevious();
        }
    }

    @Override
    public void getUserDetail() {
        view.navToConsentSignScreen(interactor.getUserDetail());
    }

    @Override
    public void requirePermission() {
        view.requirePermission();
    }

    @Override
    public boolean isStudyCoordinator() {
        return interactor.isStudyCoordinatorVisible();
    }

    @Override
    public void onNextClicked(int currentItem, int count) {
        // currentItem counts from 0, so it never equals count for a valid index. With count 1 and
        // currentItem 0, this selects page 1, which ViewPager clamps back to 0.
        if (currentItem != count) {
            view.selectPage(currentItem + 1);
        }
    }
}
