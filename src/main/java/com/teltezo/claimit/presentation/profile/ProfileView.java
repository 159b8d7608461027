/*
 * Custom layout for the profile screen that injects its own presenter, inflates its content and
 * fills it in as it is built. The change-password button is passed to an outside listener, and the
 * help link opens chat. Another click requests storage permissions and, once they are granted,
 * asks the presenter to export the app database. The presenter then calls back into the show
 * methods to set the participant ID, name, trial name and export result.
 */
package com.teltezo.claimit.presentation.profile;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import javax.inject.Inject;

public class ProfileView extends ConstraintLayout implements ProfileContract.View {

    @Inject
    ProfileContract.Presenter presenter;

    @BindView(R.id.tvParticipateId)
    TextView tvParticipateId;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.tvEmailAddress)
    TextView tvEmailAddress;
    @BindView(R.id.imgUserProfile)
    CircleImageView imgUserProfile;
    @BindView(R.id.tvNeedHelp)
    TextView tvNeedHelp;

    private ProfileViewListener listener;

    public ProfileView(Context context) {
        super(context);
        init();
    }

    public ProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor. Injection comes first so the presenter exists, and the layout
     * is inflated and bound before presenter.init, because init writes text into the bound views.
     */
    public void init() {
        ProfileModule module = new ProfileModule(this);
        App.getAppComponent().plus(module).inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile, this);
        ButterKnife.bind(this);
        // The help link is shown only when the presenter reports a study coordinator.
        tvNeedHelp.setVisibility(presenter.isStudyCoordinator() ? VISIBLE : GONE);
        presenter.init();
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btnChangePassword)
    void onChangePassword() {
        // Does nothing until a listener has been set.
        if (listener != null) listener.showChangePasswordView();
    }

    @OnClick(2131296939)
    void onUserName(){
        // The context must be a FragmentActivity or this cast throws. requestEachCombined emits a
        // single Permission for both storage permissions.
        new RxPermissions((FragmentActivity) getContext())
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Three outcomes: granted exports claimitDB.db from the app's database path, denied with
     * rationale shows a Snackbar whose OK action asks again, and denied without rationale does
     * nothing.
     */
    private void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            File currentDB = getContext().getDatabasePath("claimitDB.db");
            presenter.exportDB(currentDB);
        } else if (permission.shouldShowRequestPermissionRationale) {
            Snackbar snackbar = Utils.showSnackBar(this,
                    getContext().getString(R.string.allow_storage_image_permission), Snackbar.LENGTH_LONG)
                    .setAction(R.string.ok_uppercase, view -> onUserName());

            TextView snackbar_text = snackbar.getView().findViewById(R.id.snackbar_text);
            // Lets the longer permission explanation wrap to up to five lines.
            snackbar_text.setMaxLines(5);

            snackbar.show();
        }
    }

    @OnClick(R.id.tvNeedHelp)
    void onHelpClick() {
        App.openChatActivity(getContext());
    }

    @Override public void showParticipantID(String participantID) {
        tvParticipateId.setText(String.format(getContext().getString(R.string.profile_participant_id), participantID));
    }

    @Override public void showName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void showTrialName(String trialName) {
        // Joins the localized "trial" label and the name with " : ".
        tvEmailAddress.setText(String.format(getContext().getResources().getString(R.string.trial) + " : %s", trialName));
    }

    @Override
    public void showMessage(Boolean isExported) {
        // A false result shows the same storage-permission text as the rationale, since the export
        // reports only success or failure and no reason.
        if (isExported) {
            Snackbar snack = Utils.showSnackBar(this,
                    getContext().getResources().getString(R.string.db_exported_successfully), Snackbar.LENGTH_LONG);

            snack.show();

        } else {
            Snackbar snack = Utils.showSnackBar(this,
                    getContext().getString(R.string.allow_storage_image_permission), Snackbar.LENGTH_LONG);
            snack.show();
        }
    }

    public interface ProfileViewListener {
        void showChangePasswordView();
    }
}
