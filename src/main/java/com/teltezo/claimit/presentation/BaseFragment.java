package com.teltezo.claimit.presentation;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teltezo.claimit.presentation.common.utils.Utils;

/**
 * Base of the fragments of the multi-step screens (lab appointment, stool log). Injects the
 * subclass in onCreate, before its views are made, and offers the title, the progress dialog and
 * the host's fragment navigation.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, when it implements FragmentNavigation; set by the subclass in onAttach.
     */
    protected FragmentNavigation mFragmentNavigation;

    private ProgressDialog progressDialog;

    /**
     * Builds the screen's subcomponent and injects this fragment.
     */
    protected abstract void injectView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectView();
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /**
     * Shows the title in the host activity's toolbar.
     */
    protected void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showProgress() {
        hideProgress();
        if (getContext() != null) {
            progressDialog = Utils.showLoadingDialog(getContext());
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Implemented by the activity hosting the steps: it shows the next step and unwinds the back
     * stack.
     */
    public interface FragmentNavigation {

        /**
         * Shows the fragment as the next step, on the back stack.
         */
        void pushFragment(Fragment fragment);

        /**
         * Pops the back stack down to the step with this tag (its class name), or all of it when
         * the tag is null.
         */
        void clearStack(String tag);
    }
}
