/*
 * Turns the activity's lifecycle, button and page events into view calls, and reads task data and
 * the user through the interactor. It keeps no state beyond its view and interactor.
 */
package com.teltezo.claimit.presentation.documentsign;

public class DocumentSignPresenterImpl implements DocumentSignContract.Presenter {
    private DocumentSignContract.View view;
    private DocumentSignContract.Interactor interactor;

    public DocumentSignPresenterImpl(DocumentSignContract.View view, DocumentSignContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        // The title must be set before the pager, because the activity stores it as the file name
        // that setViewPager gives the adapter.
        view.setDocTitle(interactor.getTitle(taskID));
        String content = interactor.getDocumentContent(taskID);
        view.setViewPager(content);

    }

    @Override
    public void onBackClicked(int currentPage) {
        view.selectPage(currentPage - 1);
    }

    @Override
    public void onPageChange(int position, int count) {
        // The last page, for example position 0 of count 1, gets the bottom bar's final state; any
        // earlier page gets the other one.
        if (position + 1 == count) {
            view.flipperNext();
        } else if (position <= count) {
            view.flipperPrevious();
        }
    }

    @Override
    public void getUserDetail() {
        // Reached only after the storage permission is granted; the stored user's names go on to
        // the consent screen.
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
    public void onNextClicked(int currentPage, int adapterCount) {
        if (currentPage != adapterCount) {
            view.selectPage(currentPage + 1);
        }
    }


}
