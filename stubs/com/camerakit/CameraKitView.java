// Stand-in for CameraKit's CameraKitView (com.camerakit), which no registry here serves. There is
// no camera behind it: the view shows a plain placeholder preview, keeps the facing and flash as
// set, and once started, captureImage hands the callback the JPEG bytes of a plain placeholder
// picture.
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends View {

    /** Receives the bytes of a captured picture. */
    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] bytes);
    }

    private static final int BACK = 0;

    private int facing = BACK;
    private int flash;
    private boolean started;
    private boolean previewing;

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onStart() {
        started = true;
        invalidate();
    }

    public void onResume() {
        previewing = true;
        invalidate();
    }

    public void onPause() {
        previewing = false;
        invalidate();
    }

    public void onStop() {
        started = false;
        invalidate();
    }

    /**
     * The activity starts the camera itself once its permissions are granted, so there is nothing
     * more to do with the outcome here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public int getFacing() {
        return facing;
    }

    /** 0 is the back camera, 1 the front one. */
    public void setFacing(int facing) {
        this.facing = facing;
        invalidate();
    }

    /** 0 off, 1 on, 2 auto. */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    /**
     * Once the camera is started, posts to the main thread the JPEG bytes of a plain placeholder
     * picture (grey for the back camera, blue-grey for the front one). Nothing is delivered while
     * the camera is stopped.
     */
    public void captureImage(ImageCallback callback) {
        if (!started) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(placeholderColor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        picture.recycle();
        byte[] bytes = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> callback.onImage(this, bytes));
    }

    private int placeholderColor() {
        return facing == BACK ? Color.rgb(128, 128, 128) : Color.rgb(96, 112, 140);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(started && previewing ? placeholderColor() : Color.BLACK);
    }
}
