// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. No camera or GL renderer: the view shows the given photo, or a dark "camera" placeholder
// in camera mode, with the looks drawn by MFERenderer over the top third. Left of the compare
// ratio the original stays visible. A "recording" writes JPEG frames (at start and stop) to the
// given file.
package com.selverel.hairtracker.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.selverel.hairtracker.ml.MFERenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MFEHairView extends View {

    public enum Region { US }

    public interface HairViewPrepareCallback {
        void onHairViewReady();
    }

    public interface RecordVideoOutputCompletionHandler {
        void onVideoRecorded(File file, boolean error, long duration, long encodedBytes);
    }

    private static final String TAG = "MFEHairView";
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap photo;
    private MFEAndroidCameraParameters cameraParameters = new MFEAndroidCameraParameters();
    private List<HairColoringLook> looks = new ArrayList<>();
    private float compareRatio;
    private float skinSmoothingAmount;

    private File recordingFile;
    private OutputStream recordingOutput;
    private boolean recordingError;
    private long recordingStart;

    public MFEHairView(Context context) {
        super(context);
    }

    public void init(Region region, HairViewPrepareCallback callback) {
        mainHandler.post(callback::onHairViewReady);
    }

    public void startRunningWithCamera(Context context, MFEAndroidCameraParameters parameters) {
        photo = null;
        cameraParameters = parameters;
        invalidate();
    }

    public void startRunningWithPhoto(Bitmap bitmap) {
        photo = bitmap;
        invalidate();
    }

    public void setLooks(List<HairColoringLook> looks) {
        this.looks = new ArrayList<>(looks);
        invalidate();
    }

    public void setCompareRatio(float ratio) {
        compareRatio = ratio;
        invalidate();
    }

    /** Stored only: the stand-in finds no skin to smooth. */
    public void setSkinSmoothingAmount(float amount) {
        skinSmoothingAmount = amount;
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MFERenderer.drawFrame(canvas, getWidth(), getHeight(), photo, placeholderText(), looks, compareRatio);
    }

    /** Hands back the plain picture as before and the coloured one as after, on the main thread. */
    public void captureFrame(MFERenderer.FrameCaptureCallback callback) {
        int width = frameWidth();
        int height = frameHeight();
        Bitmap before = MFERenderer.renderFrame(width, height, photo, placeholderText(), null, 0f);
        Bitmap after = MFERenderer.renderFrame(width, height, photo, placeholderText(), looks, compareRatio);
        mainHandler.post(() -> callback.onFrameCaptured(before, after, width, height));
    }

    /** The flag's meaning is not known from the callers; the stand-in ignores it. */
    public void startRecordingOutputToVideoFile(File file, boolean flag) {
        recordingFile = file;
        recordingError = false;
        recordingStart = SystemClock.elapsedRealtime();
        if (file == null) {
            recordingError = true;
            return;
        }
        try {
            recordingOutput = new FileOutputStream(file);
            writeFrame();
        } catch (IOException e) {
            Log.e(TAG, "Cannot record to " + file, e);
            recordingError = true;
        }
    }

    /** Ends the recording and calls the handler once on the main thread. */
    public void stopRecording(RecordVideoOutputCompletionHandler handler) {
        File file = recordingFile;
        boolean error = recordingOutput == null || recordingError;
        long duration = SystemClock.elapsedRealtime() - recordingStart;
        if (recordingOutput != null) {
            try {
                writeFrame();
                recordingOutput.close();
            } catch (IOException e) {
                Log.e(TAG, "Cannot finish " + file, e);
                error = true;
            }
            recordingOutput = null;
        }
        recordingFile = null;
        long bytes = file != null ? file.length() : 0;
        boolean failed = error;
        mainHandler.post(() -> handler.onVideoRecorded(file, failed, duration, bytes));
    }

    private void writeFrame() throws IOException {
        MFERenderer.renderFrame(frameWidth(), frameHeight(), photo, placeholderText(), looks, compareRatio)
                .compress(Bitmap.CompressFormat.JPEG, 80, recordingOutput);
    }

    private String placeholderText() {
        return cameraParameters.isFrontCamera() ? "front camera" : "back camera";
    }

    private int frameWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        return photo != null ? photo.getWidth() : DEFAULT_WIDTH;
    }

    private int frameHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        return photo != null ? photo.getHeight() : DEFAULT_HEIGHT;
    }
}
