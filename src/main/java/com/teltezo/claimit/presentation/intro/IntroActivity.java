/*
 * Shows a nine-page introduction and consent pager and finishes into the login screen or the main
 * screen. Page changes, next clicks and toolbar back clicks go to the presenter. The presenter
 * calls back into methods such as setupViewPager, selectPage and the flipper methods, and it keeps
 * the toolbar title, back icon and next-button text in step with the current page. On API 23 and
 * above a fingerprint flow also runs: when helper setup succeeds an auth dialog appears, and its
 * positive button starts listening and shows a detect dialog. A recognised finger then opens a
 * success dialog, and only its listener tells the presenter to save the fingerprint.
 */
package com.teltezo.claimit.presentation.intro;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.Eic;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintAuthenticationDialog;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintDetectDialogFragment;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHandler;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHelper;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintSuccessDialog;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.intro.fragments.IntroFinalFragment;
import com.teltezo.claimit.presentation.intro.fragments.IntroFragment;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import javax.inject.Inject;

public class IntroActivity extends BaseActivity implements IntroContract.View {

  @Inject
  IntroContract.Presenter presenter;

  @BindView(R.id.pager)
  ViewPager mPager;
  @BindView(R.id.nextBTN)
  Button mNextBTN;
  @BindView(R.id.bottomVF)
  ViewFlipper mBottomVF;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;


  /**
   * Captured in onCreateOptionsMenu and null before that; flipperNext depends on it.
   */
  private Menu menu;
  private FingerprintHelper helper;
  /**
   * The detect dialog last shown, kept so that a failed or successful read can dismiss it.
   */
  private FingerprintDetectDialogFragment detect;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    // Views are bound before presenter.onCreate, because presenter callbacks such as
    // setupViewPager use them.
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    presenter.onCreate();
  }

  @Override
  public void setupMenu() {

  }

  /**
   * oneBasedIndex runs from 1 to the page count. The first and last pages get no back icon. For
   * example, with 9 pages, index 5 formats the title with 5 and 9, while index 9 uses the consent
   * agreement title instead.
   */
  protected void setupTitle(int oneBasedIndex) {
    if (oneBasedIndex == 1 || (oneBasedIndex == mPager.getAdapter().getCount())) {
      mToolbar.setNavigationIcon(null);
    } else {
      mToolbar.setNavigationIcon(R.drawable.ic_back);
    }
    String title = String.format(getString(R.string.intro_toolbar_title), oneBasedIndex,
        mPager.getAdapter().getCount());
    if (oneBasedIndex == mPager.getAdapter().getCount()) {
      title = getString(R.string.informed_consent_agreement);
    }
    setTitle(title);
    mToolbar.setTitle(title);
  }

  @Override
  public void initFingerPrint() {
    // The fingerprint classes need API 23, so below it nothing is set up and helper stays null.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    helper = new FingerprintHelper(this);
    // A failed helper setup does nothing, so no fingerprint dialog appears.
    helper.setCallBack(new FingerprintHelper.Callback() {
      @Override
      public void success() {
        showFingerPrintAuthDialog();
      }

      @Override
      public void failed(String reason) {

      }
    });
    helper.initFingerPrint();
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private void startListenFingerPrint() {

    helper.startListening(new FingerprintHandler.FingerprintCallBack() {
      @Override
      public void onAuthenticationFailed() {
        // A rejected finger closes the detect dialog and shows a toast.
        if (detect != null) {
          detect.dismiss();
        }
        Utils.showToast(getBaseContext(), IntroActivity.this.getString(R.string.finger_print_failed));
      }

      @Override
      public void onAuthenticationError(int errorCode, CharSequence errString) {

      }

      @Override
      public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        dismissDetectDialog();
      }

      @Override
      public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

      }
    });
  }

  private void showFingerPrintAuthDialog() {
    FingerprintAuthenticationDialog dialog = new FingerprintAuthenticationDialog();
    dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
    dialog.setUpListener(new FingerprintAuthenticationDialog.OnClickListener() {
      @Override
      @RequiresApi(api = Build.VERSION_CODES.M)
      public void onPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
        // Listening starts before the detect dialog is shown.
        startListenFingerPrint();
        showFingerDetectDialog();
      }

      @Override
      public void onNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
      }
    });
  }

  private void showFingerDetectDialog() {
    detect = new FingerprintDetectDialogFragment();
    detect.show(getSupportFragmentManager(), detect.getClass().getCanonicalName());
  }

  private void dismissDetectDialog() {
    // detect is null if no detect dialog was ever shown, hence the check.
    if (detect != null) {
      detect.dismiss();
    }
    FingerprintSuccessDialog successDialog = new FingerprintSuccessDialog();
    successDialog.show(getSupportFragmentManager(), successDialog.getClass().getCanonicalName());
    // The fingerprint is saved only when the success dialog's listener fires, and the dialog
    // closes after saving.
    successDialog.setUpListener(dialog -> {
      presenter.saveFingerPrint();
      dialog.dismiss();
    });
  }

  @Override
  protected void injectView() {
    // Builds the IntroModule subcomponent for this activity, which fills the presenter field.
    App.getAppComponent().plus(new IntroModule(this)).inject(this);
  }

  @OnClick(R.id.nextBTN)
  void next() {
    // Sends the zero-based current page and the page count so the presenter can choose what comes
    // next.
    presenter.onNextClicked(mPager.getCurrentItem(), mPager.getAdapter().getCount());
  }


  @OnClick(R.id.disagreeBTN)
  void disagree() {
    startLoginActivity();
    finish();
  }

  @OnClick(R.id.agreeBTN)
  void agree() {
    // Agreeing opens the main screen and removes this screen from the back stack.
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void selectPage(int position) {
    mPager.setCurrentItem(position);
  }


  @Override
  public void startLoginActivity() {
    startActivity(new Intent(this, LoginActivity.class));
    finish();
  }

  @Override
  public void flipperNext() {
    // Hides the skip action when the bottom flipper moves to its second child; the options menu
    // must already exist.
    menu.findItem(R.id.action_skip).setVisible(false);
    mBottomVF.setDisplayedChild(1);
  }

  @Override
  public void flipperPrevious() {
    mBottomVF.setDisplayedChild(0);
  }

  @Override
  public void setupViewPager(Eic eic) {
    // The adapter builds its pages from the Eic sections. setupTitle(1) is called by hand because
    // the page listener is not told about the first page shown.
    mPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), eic));
    mPager.addOnPageChangeListener(new PageChangeListener());
    setupTitle(1);

    // The toolbar back arrow hands the current page to the presenter rather than closing the
    // screen.
    mToolbar.setNavigationOnClickListener(view ->
        presenter.onBackClicked(mPager.getCurrentItem()));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.menu = menu;
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_skip) {
      // Index 8 is the last of the nine pages, the IntroFinalFragment, so skipping jumps straight
      // to the consent page.
      mPager.setCurrentItem(8);
    }
    return super.onOptionsItemSelected(item);
  }

  private class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int index) {
      // index is zero-based, so the title gets index + 1.
      presenter.onPageChange(index, mPager.getAdapter().getCount());
      setupTitle(index + 1);
      setupNextTitle(index);
    }

    public void setupNextTitle(int index) {
      // Only the first page says get started; every later page says next.
      if (index == 0) {
        mNextBTN.setText(R.string.get_started);
      } else {
        mNextBTN.setText(R.string.next);
      }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
  }

  private class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem (0 to 8); the skip action's target index 8 depends on it
     * too.
     */
    private int NUM_ITEMS = 9;
    private final Eic eic;

    public PagerAdapter(FragmentManager fragmentManager, Eic eic) {
      super(fragmentManager);
      this.eic = eic;
    }

    @Override
    public Fragment getItem(int position) {
      // Pages 0 to 7 each show one Eic section with its own string and icon; page 7 reuses the
      // study tasks icon, and page 8 receives the whole Eic.
      switch (position) {
        case 0:
          return IntroFragment.newInstance(eic.getOverview(), getString(R.string.intro_text), R.drawable.ic_overview);
        case 1:
          return IntroFragment.newInstance(eic.getDataGathering(), getString(R.string.intro_text_2), R.drawable.ic_data_gathering);
        case 2:
          return IntroFragment.newInstance(eic.getPrivacy(), getString(R.string.intro_text_3), R.drawable.ic_privacy);
        case 3:
          return IntroFragment.newInstance(eic.getDataUse(), getString(R.string.intro_text_4), R.drawable.ic_data_use);
        case 4:
          return IntroFragment.newInstance(eic.getTimeCommitment(), getString(R.string.intro_text_5), R.drawable.ic_time_commitment);
        case 5:
          return IntroFragment.newInstance(eic.getStudySurvey(), getString(R.string.intro_text_6), R.drawable.ic_study_survey);
        case 6:
          return IntroFragment.newInstance(eic.getStudyTasks(), getString(R.string.intro_text_7), R.drawable.ic_study_tasks);
        case 7:
          return IntroFragment.newInstance(eic.getWithdrawing(), getString(R.string.intro_text_8), R.drawable.ic_study_tasks);
        case 8:
          return IntroFinalFragment.newInstance(eic);
        default:
          // Not reached while getCount returns 9.
          return null;
      }
    }

    @Override
    public int getCount() {
      return NUM_ITEMS;
    }
  }
}
