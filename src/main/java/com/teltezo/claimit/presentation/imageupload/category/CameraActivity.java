/*
 * Activity side of the single photo task. onCreate reads the task id and optional time from the
 * intent and lets the presenter fill in the title and reference button. Capture goes through the
 * permission check to PhotoCaptureActivity. The presenter compresses the returned file, and the
 * compressed path comes back to onImageCompressed, which shows it and enables Submit. Submit sends
 * the task id, that path and the time to the presenter, which finishes the screen on success.
 */
package com.teltezo.claimit.presentation.imageupload.category;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.imageupload.dialog.ImagePopupDialog;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Image upload task without a timeline: the participant takes one photo (retaking as often as
 * needed) and submits it; it is stored under the task's image category and the task is done.
 */
public class CameraActivity extends BaseActivity implements CameraContract.View {

    /**
     * Matched in onActivityResult to recognise the capture screen's answer.
     */
    private static final int REQUEST_CODE_CHOOSE = 1111;

    @Inject
    CameraContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgDisplay)
    ImageView imgDisplay;
    @BindView(R.id.btnRefImage)
    AppCompatButton btnRefImage;
    @BindView(R.id.btnCapture)
    AppCompatButton btnCapture;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    private long taskID;
    /**
     * Null when the intent had no "millis"; passed on to the presenter as is.
     */
    private DateTime dateTime;
    /**
     * The compressed photo as a file URI string, null until one is taken.
     */
    private String path;
    /**
     * Set by setReferenceImage; opened in the popup when the reference button is tapped.
     */
    private String refImageUrl;

    /**
     * "id" is the task; "millis" its scheduled time, left out when null.
     */
    public static Intent getCallingIntent(Context context, long taskID, @Nullable DateTime dateTime) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("id", taskID);
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds this screen's subcomponent from CameraModule and fills the @Inject fields,
        // including the presenter.
        App.getAppComponent().plus(new CameraModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskID = getIntent().getLongExtra("id", 0);
        if (getIntent().hasExtra("millis")) {
            dateTime = new DateTime(getIntent().getLongExtra("millis", 0));
        }
        // Submit stays off until onImageCompressed has a photo to send.
        btnSubmit.setEnabled(false);
        // Called after binding, because the presenter sets the title and reference button on the
        // bound views right away.
        presenter.onCreate(taskID);
    }

    @OnClick({R.id.btnCapture, R.id.btnSubmit, R.id.btnRefImage})
    void onClick(View view) {
        if (view.getId() == R.id.btnCapture) {
            presenter.onCapture();
        } else if (view.getId() == R.id.btnSubmit) {
            presenter.onSubmit(taskID, path, dateTime);
        } else {
            // Only the reference button reaches this branch, since the other two ids are handled
            // above.
            ImagePopupDialog dialog = new ImagePopupDialog();
            Bundle bundle = new Bundle();
            bundle.putString("url", refImageUrl);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setReferenceImage(String buttonTitle, String url) {
        refImageUrl = url;
        // An empty title keeps the button's layout text; the button is hidden when there is no URL
        // to open.
        if (!TextUtils.isEmpty(buttonTitle)) {
            btnRefImage.setText(buttonTitle);
        }
        btnRefImage.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void checkPermission() {
        // requestEachCombined emits one result for both storage permissions, and it counts as
        // granted only when both are granted.
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        startActivityForResult(new Intent(this, PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Up to five lines are allowed so the long permission message is not cut
                        // short.
                        Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content),
                                getString(R.string.allow_storage_image_permission), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, v -> checkPermission());
                        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored; PhotoCaptureActivity returns the raw file path
        // under "filename".
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            presenter.compressFile(new File(data.getStringExtra("filename")));
        }
    }

    @Override
    public void onImageCompressed(String filePath) {
        path = Uri.fromFile(new File(filePath)).toString();
        // The memory cache is skipped both ways, so a retake written to the same path is read
        // again instead of showing the old picture.
        Picasso.get().load(new File(filePath))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imgDisplay);
        btnCapture.setText(R.string.retake);
        btnSubmit.setEnabled(true);
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showNoImageError() {
        // Shown when Submit is pressed without a photo.
        showError(getString(R.string.error_image_path));
    }

    @Override
    public void navigateToMainScreen() {
        // Finishing returns to whatever screen opened this one.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
