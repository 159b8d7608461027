/*
 * A task screen where the user enters initials, takes a photo, crops it, previews it and then
 * submits it. onCreate reads the task id and hands it to the presenter, which fills the header
 * through setInfo. When checkForPermission gets both storage permissions, pickImage starts
 * PhotoCaptureActivity. Its result is sent to UCrop, which writes into the temp image file, and a
 * successful crop stores that file's path in the path field and shows it. Each button needs
 * non-empty initials. Submit also needs a path and passes the task id, the initials and the path
 * to the presenter.
 */
package com.teltezo.claimit.presentation.feedimage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class FeedImageActivity extends BaseActivity implements FeedImageContract.View {

    /**
     * Request code for PhotoCaptureActivity, so onActivityResult can tell the capture result apart
     * from UCrop's own REQUEST_CROP result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1111;

    @Inject
    FeedImageContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dateTV)
    TextView dateTV;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.etInitial)
    EditText etInitial;
    @BindView(R.id.btnUploadPhoto)
    AppCompatButton btnUploadPhoto;
    @BindView(R.id.imgDisplay)
    ImageView imgDisplay;
    @BindView(R.id.btnRetake)
    AppCompatButton btnRetake;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.linearBottom)
    LinearLayout linearBottom;
    @BindView(R.id.flipper)
    ViewFlipper flipper;

    /**
     * Read from the "id" extra, and 0 when the extra is missing. The same value goes to
     * presenter.onCreate and presenter.onSubmit.
     */
    private long taskID;
    /**
     * Path of the cropped image. It is null until a crop succeeds and showImage runs, and submit
     * shows an error while it is empty.
     */
    private String path;

    /**
     * The date is stored as epoch millis under "millis" only when it is non-null, so setInfo can
     * use hasExtra to choose between that date and today.
     */
    public static Intent getCallingIntent(Context context, long taskID, @Nullable DateTime date) {
        Intent callingIntent = new Intent(context, FeedImageActivity.class);
        callingIntent.putExtra("id", taskID);
        if (date != null)
            callingIntent.putExtra("millis", date.getMillis());
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskID = getIntent().getLongExtra("id", 0);

        // Runs after ButterKnife.bind and the toolbar setup, so the views are bound before the
        // presenter is told which task to load.
        presenter.onCreate(taskID);
    }

    @Override
    protected void injectView() {
        // FeedImageModule registers this instance as the contract view, so the injected presenter
        // is built around this activity.
        App.getAppComponent().plus(new FeedImageModule(this)).inject(this);
    }

    @Override
    public void setInfo(String info, String buttonText, String title) {
        setTitle(title);
        // Shows the task's date, or the current local date when none was given, as day, short
        // month name and four-digit year.
        dateTV.setText((getIntent().hasExtra("millis")
                ? new LocalDate(getIntent().getLongExtra("millis", 0))
                : LocalDate.now()).toString("dd MMM yyyy"));
        // The info text is parsed as HTML, so markup in the presenter's string is rendered rather
        // than shown as raw tags.
        tvInfo.setText(Html.fromHtml(info));
        btnUploadPhoto.setText(buttonText);
    }

    @Override
    public void checkForPermission() {
        // requestEachCombined emits one result for both storage permissions, and granted is true
        // only when both are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        pickImage();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content),
                                getString(R.string.allow_storage_image_permission),
                                Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, v -> checkForPermission());
                        TextView textView = snackbar.getView()
                                .findViewById(R.id.snackbar_text);
                        // The permission message can run long, so the snackbar text is allowed up
                        // to five lines.
                        textView.setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    private void pickImage() {
        // Any earlier temp image is deleted before capture, because the crop step writes its
        // output to this same file.
        Utils.deleteTempImage(Utils.getTempImageFile(FeedImageActivity.this).getAbsolutePath());
        startActivityForResult(new Intent(this, PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image takes two steps through this method: the capture result starts UCrop, and
        // UCrop's REQUEST_CROP result then shows the cropped file.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Crop the captured photo into the temp image file
            UCrop.of(Uri.fromFile(new File(data.getStringExtra("filename"))),
                    Uri.fromFile(Utils.getTempImageFile(this)))
                    .start(this);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // The flipper moves to its second child before the cropped image is loaded.
                    // The error branch below does the same.
                    flipper.setDisplayedChild(1);
                    showImage(resultUri.getPath());
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                flipper.setDisplayedChild(1);
                showError(cropError.getMessage());
            }
        }
    }

    @Override
    public void showError(String msg) {
        Utils.showSnackBar(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToDashboard() {
        finish();
    }

    private void showImage(String path) {
        this.path = path;
        // Every crop reuses the same temp file path, so Picasso's memory cache is skipped both
        // ways; otherwise a retake could show the old bitmap.
        Picasso.get().load(
                new File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imgDisplay);
    }

    @OnClick({R.id.btnRetake, R.id.btnUploadPhoto, R.id.btnSubmit})
    void onClick(View v) {
        // Initials are checked before the button is identified, so retake and upload are blocked
        // too while the field is empty.
        if (TextUtils.isEmpty(Utils.getText(etInitial))) {
            etInitial.setError(getString(R.string.initials_error));
            return;
        }

        if (v.getId() == R.id.btnSubmit) {
            if (TextUtils.isEmpty(path)) {
                showError(getString(R.string.error_image_path));
            } else
                presenter.onSubmit(taskID, Utils.getText(etInitial), path);
        } else {
            // Both retake and upload end up here and ask the presenter to open the camera.
            presenter.openCamera();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like back, and super still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
