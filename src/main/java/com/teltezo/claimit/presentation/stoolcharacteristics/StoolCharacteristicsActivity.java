/*
 * Hosts the stool log in a single frame, and every page change goes through pushFragment and
 * clearStack, which the pages call through FragmentNavigation. On first creation the list becomes
 * the root, outside the back stack, and the entry page is pushed at once when the intent carries a
 * date or initials. Back and the up arrow pop one page at a time; only from the list do they tell
 * the presenter the screen is closing.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListFragment;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Hosts the stool log pages in one frame: the list of entries at the bottom, then the date/photo
 * page, the photo check and the questionnaire, each pushed on the back stack under its class name.
 */
public class StoolCharacteristicsActivity extends BaseActivity implements StoolContract.View,
        BaseFragment.FragmentNavigation {

    @Inject
    StoolContract.Presenter presenter;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * date and initials are set when the entry is opened from the stool reminder; the entry page
     * then opens at once with them filled in.
     */
    public static Intent getCallingIntent(Context context, long taskID, @Nullable DateTime dateTime,
                                          @Nullable String date, @Nullable String initials) {
        Intent intent = new Intent(context, StoolCharacteristicsActivity.class);
        intent.putExtra("id", taskID);
        // millis is only added for a non-null dateTime; onCreate reads a missing value as 0.
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        // date and initials are stored even when null, and the entry-page check in onCreate treats
        // null as empty.
        intent.putExtra("key_date", date);
        intent.putExtra("text", initials);
        return intent;
    }

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new StoolModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stool_characteristics);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long taskID = getIntent().getLongExtra("id", 0);
        // Runs on every creation, including after a rotation, so the toolbar title is set again
        // each time.
        presenter.onCreate(taskID);

        // After a recreation the FragmentManager restores the pages and back stack itself; adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("id", taskID);
            args.putLong("millis", getIntent().getLongExtra("millis", 0));
            args.putString("text", getIntent().getStringExtra("text"));
            args.putString("key_date", getIntent().getStringExtra("key_date"));

            StoolListFragment listFragment = new StoolListFragment();
            listFragment.setArguments(args);
            // replace without addToBackStack makes the list the root, so onBackPressed finds zero
            // entries while the list shows.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, listFragment)
                    .commit();

            if (!TextUtils.isEmpty(args.getString("key_date")) || !TextUtils.isEmpty(args.getString("text"))) {
                StoolImageFragment imageFragment = new StoolImageFragment();
                // A copy, so the two fragments do not share one Bundle.
                imageFragment.setArguments(new Bundle(args));
                pushFragment(imageFragment);
            }
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // The class name is both tag and back-stack name, which clearStack matches; for example,
        // clearStack with StoolImageFragment's class name removes that page and every page pushed
        // after it, leaving the list.
        String name = fragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment, name)
                .addToBackStack(name)
                .commit();
    }

    /**
     * Pops back to just below the named page, or to the list when the name is null.
     */
    @Override
    public void clearStack(String name) {
        getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        // Pages above the list are popped one by one; only at the list does leaving request a sync
        // and finish the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            presenter.onClose();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
