/*
 * Shows a pending document for signing in a ViewPager and hands button and toolbar events to an
 * injected presenter, which calls back into the view methods here. onCreate reads the DocumentData
 * extra and sets the title, which also records fileName, before building the pager, because the
 * pager adapter captures fileName when it is built. Agreeing asks the presenter to request storage
 * permission. Once permission is granted, the presenter fetches the user and this activity opens
 * the consent signing screen and finishes. Page changes pick which child of the bottom ViewFlipper
 * is shown and whether the toolbar back icon appears.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity;
import com.teltezo.claimit.presentation.documentsign.fragments.DocumentSignFinalFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

public class PendingDocumentActivity extends BaseActivity implements PendingDocumentContract.View {

    /**
     * Document read from the "bundle" extra and passed on unchanged to the consent screen.
     */
    private DocumentData data;
    /**
     * Written by setDocTitle and read by setViewPager, so the title has to be set first.
     */
    private String fileName;

    @Inject
    PendingDocumentContract.Presenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.nextBTN)
    Button nextBTN;
    @BindView(R.id.disagreeBTN)
    Button disagreeBTN;
    @BindView(R.id.linearHelp)
    LinearLayout linearHelp;
    @BindView(R.id.agreeBTN)
    Button agreeBTN;
    @BindView(R.id.bottomVF)
    ViewFlipper mBottomVF;

    /**
     * onCreate reads the same "bundle" key, so the two must stay in step.
     */
    public static Intent getCallingIntent(Context context, DocumentData items) {
        Intent intent = new Intent(context, PendingDocumentActivity.class);
        intent.putExtra("bundle", items);
        return intent;
    }

    @Override
    protected void injectView() {
        // Has to run before presenter is used; the module hands this activity to the presenter as
        // its view.
        App.getAppComponent().plus(new PendingDocumentModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_sign);
        ButterKnife.bind(this);
        // There is no null check, so an intent without the "bundle" extra makes the next line
        // throw.
        data = getIntent().getParcelableExtra("bundle");
        setDocTitle(data.getName());
        setViewPager(data.getContent());
        // The help row is shown when the interactor reports that there is no chat data or that the
        // user is a study coordinator.
        linearHelp.setVisibility(presenter.isStudyCoordinator() ? View.VISIBLE : View.GONE);
        // With one page the first page is also the last, so the flipper starts on child 1, the
        // same child onPageChange picks for the last page.
        flipperNext();
    }

    @OnClick(R.id.linearHelp)
    void onHelpClick(){
        App.openChatActivity(this);
    }

    @Override
    public void selectPage(int page) {
        mPager.setCurrentItem(page);
    }

    @Override
    public void flipperNext() {
        mBottomVF.setDisplayedChild(1);
    }

    @Override
    public void flipperPrevious() {
        mBottomVF.setDisplayedChild(0);
    }

    @Override
    public void navToConsentSignScreen(User user) {
        // Finishing right after starting the consent screen means Back does not return to this
        // document.
        startActivity(ConsentSignActivity.getCallingIntent(this, user.getFirstName(), user.getLastName(), data));
        finish();
    }

    @Override
    public void setDocTitle(String title) {
        setTitle(title);
        this.fileName = title;
        toolbar.setTitle(title);
    }

    @Override
    public void setViewPager(String content) {
        // The adapter captures fileName here, so setDocTitle must already have run.
        mPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), content, fileName));
        mPager.addOnPageChangeListener(new PageChangeListener());
        // setupTitle counts pages from 1, so 1 is the first page and the back icon starts hidden.
        setupTitle(1);
        // The toolbar's navigation button steps back one page through the presenter instead of
        // closing the activity.
        toolbar.setNavigationOnClickListener((v) ->
                presenter.onBackClicked(mPager.getCurrentItem())
        );
    }

    @Override
    public void requirePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one result for both permissions, and it counts as granted only
        // if both are. A denial that still allows a rationale shows a snackbar whose OK action
        // asks again; any other denial does nothing.
        rxPermissions
                .requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                    if (permission.granted) {
                        presenter.getUserDetail();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.allow_storage_permission), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, v -> requirePermission());
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        // Allows up to five lines so the longer permission message is not cut off.
                        textView.setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    @OnClick(R.id.nextBTN)
    void next() {
        // Sends the pager's 0-based index and its page count; the presenter decides whether to
        // move on.
        presenter.onNextClicked(mPager.getCurrentItem(), mPager.getAdapter().getCount());
    }

    @OnClick(R.id.disagreeBTN)
    void disagree() {
        // Closes the screen without signing.
        finish();
    }

    @OnClick(R.id.agreeBTN)
    void agree() {
        // The presenter calls straight back into requirePermission on this activity.
        presenter.requirePermission();
    }

    /**
     * position counts from 1. The back icon is hidden on the first and last page; with the
     * adapter's single page, position 1 matches both tests.
     */
    protected void setupTitle(int position) {
        if (position == 1 || position == mPager.getAdapter().getCount()) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The listener gets a 0-based position, so setupTitle is given position + 1 to fit its
            // 1-based check.
            presenter.onPageChange(position, mPager.getAdapter().getCount());
            setupTitle(position + 1);
            setupNextTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        public void setupNextTitle(int position) {
            // Page 0 shows the "get started" label and every later page shows "next".
            if (position == 0) {
                nextBTN.setText(R.string.get_started);
            } else {
                nextBTN.setText(R.string.next);
            }
        }
    }

    /**
     * Adapter whose every page is the same document fragment, built from the content and file name
     * captured here.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        private final String mDocumentContent;
        private final String mFileName;

        public PagerAdapter(FragmentManager fragmentManager, String content, String fileName) {
            super(fragmentManager);
            this.mDocumentContent = content;
            this.mFileName = fileName;
        }

        @Override
        public Fragment getItem(int requiredPage) {
            // requiredPage is not used, so every position gets a fragment for the same document.
            return DocumentSignFinalFragment.newInstance(mDocumentContent, mFileName);
        }

        @Override
        public int getCount() {
            // The presenter's flipper and next-page checks receive this count of one page.
            return 1;
        }
    }
}
