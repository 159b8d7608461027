/*
 * Hosts the profile view and the change-password form in one ViewFlipper. It registers itself as
 * the listener of both views, so their callbacks switch the displayed child. The profile is always
 * shown first whenever the view is created.
 */
package com.teltezo.claimit.presentation.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordView;

/**
 * The profile child of MainActivity: a ViewFlipper with the profile (child 0) and the
 * change-password form (child 1). Each view's link flips to the other.
 */
public class ProfileFragment extends Fragment implements ProfileView.ProfileViewListener,
        ChangePasswordView.ChangePasswordViewListener {

    /**
     * Child indexes of the ViewFlipper; they must match the order of its children in the layout,
     * or each link flips to the wrong view.
     */
    private static final int PROFILE = 0;
    private static final int CHANGE_PASSWORD = 1;

    @BindView(R.id.profileView)
    ProfileView profileView;
    @BindView(R.id.changePasswordView)
    ChangePasswordView changePasswordView;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before the listener calls below, because the @BindView fields stay
        // null until then.
        unbinder = ButterKnife.bind(this, view);
        profileView.setProfileViewListener(this);
        changePasswordView.setChangePasswordViewListener(this);
        // Reset on every creation, so a recreated view opens on the profile rather than the form.
        viewFlipper.setDisplayedChild(PROFILE);
        return view;
    }

    @Override
    public void showChangePasswordView() {
        viewFlipper.setDisplayedChild(CHANGE_PASSWORD);
    }

    @Override
    public void showProfileView() {
        viewFlipper.setDisplayedChild(PROFILE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The null check covers onDestroyView running without
        // onCreateView having bound anything.
        if (unbinder != null) unbinder.unbind();
    }
}
