/*
 * Full-screen camera capture that hands one photo back to its caller. On create the buttons are
 * disabled; each onStart requests camera and storage permissions, and when they are granted it
 * enables the buttons and starts the camera view. A capture writes the JPEG bytes to an Images
 * folder in the first external cache directory, returns the absolute path in the "filename" extra
 * with RESULT_OK, and finishes. The flash button steps one shared index through three parallel
 * arrays, and the switch button toggles the camera facing. Lifecycle and permission callbacks are
 * forwarded to the CameraKitView.
 */
package com.teltezo.claimit.presentation.imageupload.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.camerakit.CameraKitView;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class PhotoCaptureActivity extends BaseActivity {
    // CameraKit flash modes in cycling order: auto, off, on
    private static final int FLASH_OPTIONS[] = {
            2,
            0,
            1,
    };

    /**
     * Indexed by the same mCurrentFlash as FLASH_OPTIONS and FLASH_TITLES, so all three arrays
     * must keep the same length and order.
     */
    private static final int FLASH_ICONS[] = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
    };

    private static final int FLASH_TITLES[] = {
            R.string.flash_auto,
            R.string.flash_off,
            R.string.flash_on,
    };

    private static final String TAG = "PhotoCaptureActivity";

    /**
     * Index into the flash arrays; it starts at 0, the auto entry, and is incremented before use.
     */
    private int mCurrentFlash;
    /**
     * Obtained in onCreate and used to give a 50 ms buzz on every button tap.
     */
    private Vibrator myVib;

    @Inject
    ISettingsRepository repository;

    @BindView(R.id.camera)
    CameraKitView cameraKitView;

    @BindView(R.id.imgFlash)
    ImageView imgFlash;

    @BindView(R.id.imgCapture)
    ImageView imgCapture;

    @BindView(R.id.imgSwitch)
    ImageView imgSwitch;

    @BindView(R.id.relativeBottom)
    RelativeLayout relativeBottom;

    @Override
    protected void injectView() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myVib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setContentView(R.layout.activity_photo_capture);
        ButterKnife.bind(this);

        // The buttons stay disabled until the permission grant enables them, so nothing can
        // capture before cameraKitView.onStart has run.
        manageButton(false);


    }

    private void manageButton(boolean status) {
        imgFlash.setEnabled(status);
        imgSwitch.setEnabled(status);
        imgCapture.setEnabled(status);

    }

    private void requirePermission() {
        // requestEachCombined emits one combined result for all three permissions; granted is true
        // only when every permission is granted.
        new RxPermissions(this).requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(permission -> {
            if (permission.granted) {
                manageButton(true);
                cameraKitView.onStart();
            } else if (permission.shouldShowRequestPermissionRationale) {
                Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content),
                        getString(R.string.camera_permission_confirmation), Snackbar.LENGTH_LONG)
                        .setAction(R.string.allow, view -> requirePermission());
                // Raises the text's line limit so the longer explanation fits in the snackbar.
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setMaxLines(5);
                snackbar.show();

            } else {
                Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content),
                        getResources().getString(R.string.must_approve_permission),
                        Snackbar.LENGTH_LONG).setAction(R.string.settings,
                        view -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:com.obvio.claimit"))));
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setMaxLines(5);
                snackbar.show();
            }
        });

    }


    @OnClick({R.id.imgCapture, R.id.imgFlash, R.id.imgSwitch})
    void onClick(View v) {

        // Every branch vibrates first; only the capture branch also plays the shutter sound before
        // starting the capture.
        switch (v.getId()) {
            case R.id.imgCapture:
                myVib.vibrate(50);
                MediaActionSound sound = new MediaActionSound();
                sound.play(MediaActionSound.SHUTTER_CLICK);
                captureImage();
                break;
            case R.id.imgFlash:
                myVib.vibrate(50);
                if (cameraKitView != null) {
                    // For example, from index 0 (auto) one tap gives 1 (the off title, off icon
                    // and option 0), the next gives 2 (on), and the one after wraps back to 0.
                    mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                    Utils.showToast(PhotoCaptureActivity.this, getString(FLASH_TITLES[mCurrentFlash]));
                    imgFlash.setImageResource(FLASH_ICONS[mCurrentFlash]);
                    cameraKitView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
                }
                break;
            case R.id.imgSwitch:
                myVib.vibrate(50);
                if (cameraKitView != null) {
                    int facing = cameraKitView.getFacing();
                    // toggle between front (1) and back (0) camera
                    cameraKitView.setFacing(facing != 1 ? 1 : 0);
                }
        }


    }

    private void captureImage() {

        // The callback receives the captured image as bytes, and the file work happens inside it.
        cameraKitView.captureImage((cameraKitView, bytes) -> {

            // Uses the first external cache directory. The Images subfolder is created on demand,
            // and the result of mkdirs is not checked.
            File images = ContextCompat.getExternalCacheDirs(this)[0];
            File file = new File(images, "Images");


            if (!file.exists()) {
                file.mkdirs();
            }

            DateTime dateTime = new DateTime();
            // The file is named from the current time down to the second.
            File picture = new File(file, "IMG_" + dateTime.toString("yyyy_MM_dd_HH_mm_ss") + ".jpg");
            try {
                // The stream is closed before the result is set, so the caller receives a complete
                // file.
                try (FileOutputStream stream = new FileOutputStream(picture.getPath())) {
                    stream.write(bytes);
                }
                // The result contract is the "filename" extra holding the absolute path. On an
                // IOException only a stack trace is printed: no result is set and the activity
                // stays open.
                Intent intent = new Intent();
                intent.putExtra("filename", picture.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();


            } catch (IOException e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permissions are requested on every start, so returning from the settings screen checks
        // them again; the camera itself is started only in the grant branch.
        requirePermission();
    }


    @Override
    protected void onResume() {
        super.onResume();
        cameraKitView.onResume();
    }

    @Override
    protected void onPause() {
        // The camera is paused before super.onPause, and in onStop it is stopped before
        // super.onStop.
        cameraKitView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        cameraKitView.onStop();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CameraKitView also receives the permission result.
        cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
