/*
 * Shows one task's document for signing in a pager and, once the user agrees and grants storage
 * access, moves on to the consent screen. On create it binds the views, reads the task id from the
 * intent and asks the injected presenter to load data. The presenter calls back setDocTitle and
 * then setViewPager, in that order, so the file name stored by the first is ready for the adapter
 * built by the second. Clicks and page changes go to the presenter, which answers through the View
 * methods here.
 */
package com.teltezo.claimit.presentation.documentsign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import com.teltezo.claimit.framework.api.entity.stagetask.TaskField;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity;
import com.teltezo.claimit.presentation.documentsign.fragments.DocumentSignFinalFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import javax.inject.Inject;

/**
 * DocumentSignActivity class handle all view of document signing.
 */

public class DocumentSignActivity extends BaseActivity implements DocumentSignContract.View {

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
    @Inject
    DocumentSignContract.Presenter presenter;
    /**
     * Set by setDocTitle and read by setViewPager when it builds the adapter, so it is still null
     * if the title has not been set first.
     */
    private String fileName;

    /**
     * Read from the intent in onCreate and passed on to the consent screen; it is 0 when the
     * intent has no "id" extra.
     */
    private long taskID;


    /**
     * The task id goes under the "id" key, which onCreate reads back with getLongExtra.
     */
    public static Intent getCallingIntent(Context context, long taskID) {
        Intent intent = new Intent(context, DocumentSignActivity.class);
        intent.putExtra("id", taskID);
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds the document-sign subcomponent and fills the @Inject presenter; the module hands
        // this activity to the presenter as its view.
        App.getAppComponent().plus(new DocumentSignModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_sign);
        // Binding must come before presenter.onCreate, because the presenter at once calls
        // setDocTitle and setViewPager, which use the toolbar and the pager.
        ButterKnife.bind(this);
        taskID = getIntent().getLongExtra("id", 0);
        presenter.onCreate(taskID);
        // The help row shows when the interactor reports a study coordinator, or when the token
        // has no chat data at all.
        linearHelp.setVisibility(presenter.isStudyCoordinator() ? View.VISIBLE : View.GONE);
        // onPageSelected does not fire for the page shown when an adapter is first set, so the
        // bottom bar is set here. With one page, that page is also the last, which is the case
        // onPageChange answers with flipperNext.
        flipperNext();
    }


    @OnClick(R.id.linearHelp)
    void onHelpClick() {
        App.openChatActivity(this);
    }

    @Override
    public void selectPage(int pageIndex) {
        mPager.setCurrentItem(pageIndex);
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
        // Passes the user's first and last name and this task id on; finishing drops the document
        // screen from the back stack.
        startActivity(ConsentSignActivity.getCallingIntent(this, user.getFirstName(), user.getLastName(), taskID));
        finish();
    }


    @Override
    public void setDocTitle(String title) {
        setTitle(title);
        fileName = title;
        toolbar.setTitle(title);
    }

    @Override
    public void setViewPager(String documentContent) {
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), documentContent, fileName);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new PageChangeListener());
        setupTitle(1);
        // Toolbar back asks the presenter for the previous page instead of leaving the screen.
        toolbar.setNavigationOnClickListener(view -> presenter.onBackClicked(mPager.getCurrentItem()));
    }

    @Override
    public void requirePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result for both storage permissions, so the
        // branches below treat them as a single grant or denial.
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // A grant goes through the presenter and interactor to
                        // navToConsentSignScreen with the stored user.
                        presenter.getUserDetail();
                        // `permissions.granted` is true if all permissions are granted
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        final Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.allow_storage_permission), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, view -> requirePermission());
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setMaxLines(5);  //Or as much as you need
                        snackbar.show();
                        // At least one denied permission without ask never again
                    } else {
                        final Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content), getResources().getString(R.string.permission_alert), Snackbar.LENGTH_LONG)
                                .setAction(R.string.settings, view -> {
                                    // Opens this app's system settings page, where a permission
                                    // denied with never ask again can still be granted.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                });
                        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setMaxLines(5);
                        snackbar.show();
                        // At least one denied permission with ask never again
                        // Also when the requested permission is not in the manifest
                        // `permissions.granted` is false and
                        // `permissions.shouldShowRequestPermissionRationale` is false
                    }
                });
    }


    @OnClick(R.id.nextBTN)
    void next() {
        // The presenter gets the 0-based current page and the page count; with the one-page
        // adapter these are 0 and 1.
        presenter.onNextClicked(mPager.getCurrentItem(), mPager.getAdapter().getCount());
    }

    @OnClick(R.id.disagreeBTN)
    void disagree() {
        finish();
    }

    @OnClick(R.id.agreeBTN)
    void agree() {
        presenter.requirePermission();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            return;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            return;
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the 0-based page index, while setupTitle below takes it 1-based.
            presenter.onPageChange(arg0, mPager.getAdapter().getCount());

            setupTitle(arg0 + 1);
            setupNextTitle(arg0);
        }

        // Set Next button title
        public void setupNextTitle(int position) {
            // Only the first page reads get started; any later page reads next.
            if (position == 0) {
                nextBTN.setText(R.string.get_started);
            } else {
                nextBTN.setText(R.string.next);
            }
        }
    }

    /**
     * Every position returns a new final-sign fragment built from the same content and file name,
     * and the count is fixed at 1, so the pager holds a single page.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        private final String mDocumentContent;
        private final String mFileName;

        public PagerAdapter(FragmentManager fragmentManager, String documentContent, String fileName) {
            super(fragmentManager);
            mDocumentContent = documentContent;
            mFileName = fileName;
        }

        @Override
        public Fragment getItem(int position) {
            return DocumentSignFinalFragment.newInstance(mDocumentContent, mFileName);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    @Override
    public void setupViewPager(List<TaskField> taskFields) {

    }

    // Set Navigation bar title and left icon
    protected void setupTitle(int position) {
        // Positions are 1-based, and the back icon shows only on middle pages: with 3 pages,
        // position 2 gets it while 1 and 3 clear it. With the one-page adapter, position 1 is both
        // first and last, so the icon is cleared.
        if (position != 1 && position != mPager.getAdapter().getCount()) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

}
