/*
 * Hosts one face-detection run. It reads the ticket and detect index from the launching intent and
 * sizes a round camera preview and its decorations from the screen width. On resume it asks for
 * camera permission, then opens the camera and starts a FaceDetector on a background thread.
 * Frames reach the detector only after fasReady is set, and detector steps drive the tip text,
 * loading overlay, face frame and scan line on the UI thread. Success or failure goes to the
 * DetectEntry taken from FaceSdkManager, and pausing mid-run reports a background failure and
 * finishes.
 */
package com.wellevia.fas.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevia.fas.core.ErrorCode;
import com.wellevia.fas.core.FaceSdkManager;
import com.wellevia.fas.jni.FasSession;
import com.wellevia.fas.util.FrameData;
import com.wellevia.fas.util.PreviewCallback;
import com.wellevia.fas.util.ResourceUtils;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class FaceActivity extends Activity {

    private FaceDetector detector;
    /**
     * Fetched from FaceSdkManager by detectIndex and possibly null, so every use checks both it
     * and the callback it returns.
     */
    private FaceSdkManager.DetectEntry detectListener; // 检测回调
    private int detectIndex; // 检测标识
    private String ticket; // 票据
    private FaceSdkManager.ActivityRef sessionListener; // 关闭回调
    private boolean permissionRequested = false;

    /**
     * 检测是否在进行中
     */
    private boolean detectRunning = true;

    /**
     * 检测是否准备就绪
     */
    private boolean fasReady = false;

    /**
     * Stays true until the first successful startPreview, which is the only caller of
     * startDetection, so detection starts once per activity however often it resumes.
     */
    private boolean previewPending = true;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread, so runnables posted here touch views safely; onDestroy empties its queue.
     */
    private Handler mainHandler = new Handler();

    private ImageView loadingBackground;
    private FaceView previewView;
    private TextView messageTip;
    private ProgressBar loadingProgress;

    private View scanLine;
    private View faceFrame;
    private ValueAnimator scanAnimator;
    private TextureView videoTextureView;
    private MediaPlayer mediaPlayer;

    /**
     * Reports to the caller and then releases the session, but does not finish the activity;
     * callers that must close call finish themselves afterwards.
     */
    private void notifyFailed(int code, String message) {
        if (FaceSdkManager.getInstance().isDebug()) {
            Log.d("FAS_SDK", "detect failed，code：" + code + ", mIndex：" + detectIndex);
        }
        if (detectListener != null && detectListener.getDetectCallback() != null) {
            detectListener.getDetectCallback().onFailed(code, message);
        }
        releaseSession();
    }

    /**
     * Supplies the activity label for the permission texts; any lookup failure is only logged and
     * yields an empty string, so the formatted prompts still build.
     */
    private static String getAppName(Activity mContext) {
        try {
            return mContext.getPackageManager().getActivityInfo(mContext.getComponentName(), 0)
                    .loadLabel(mContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检测回调接口
     */
    private final FaceDetector.DetectCallback2 detectCallback = new FaceDetector.DetectCallback2() {
        @Override
        public void onStep(final int step, final String tips) {
            // All view changes hop to the UI thread and are dropped once the activity is
            // finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (!TextUtils.isEmpty(tips)) {
                            showTip(tips);
                        }
                        switch (step) {
                            case -1: // 算法就绪
                                hideLoadingView();
                                faceFrame.setVisibility(View.VISIBLE);
                                break;
                            case -2: // 稍后
                                showLoadingView();
                                // Clearing detectRunning means a later onPause releases the
                                // session without reporting a background failure.
                                detectRunning = false;
                                break;
                            case FaceDetector.ACTION_CODE_CAPTURE: // 抓拍
                                showScanLine();
                                faceFrame.setVisibility(View.GONE);
                                break;
                            case -3: // 正对屏幕
                                faceFrame.setVisibility(View.VISIBLE);
                                break;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // During an action step the alignment frame is hidden; it
                                // reappears on step -1 or -3.
                                faceFrame.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void onFailed(final int code, final String message) {
            // Posted through mainHandler rather than runOnUiThread, so it is always queued, even
            // when already on the UI thread, and is dropped if onDestroy clears the handler first.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Clearing detectRunning before notifyFailed keeps onPause from reporting a
                    // second, background failure for the same run.
                    detectRunning = false;
                    if (code == FasSession.FAS_ERR_ACT_TIMEOUT// 动作超时
                            || code == FasSession.FAS_ERR_NETWORK_FAILURE) { // 网络出错
                        showLoadingView();
                    } else {
                        hideLoadingView();
                    }
                    notifyFailed(code, message);
                }
            });
        }

        @Override
        public void onSuccess(final String token, final byte[] video) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    detectRunning = false;
                    // The session is released before the caller hears of success, so later frames
                    // are ignored by the stopped detector.
                    releaseSession();
                    if (FaceSdkManager.getInstance().isDebug()) {
                        Log.d("FAS_SDK", "detect success, mIndex：" + detectIndex);
                    }
                    if (detectListener != null && detectListener.getDetectCallback() != null) {
                        detectListener.getDetectCallback().onSuccess(token, video);
                    }
                }
            });
        }
    };

    /**
     * 预览回调
     */
    PreviewCallback frameCallback = new PreviewCallback() {
        @Override
        public void onFrame(FrameData frame) {
            // Frames are dropped until startDetection's completion sets fasReady; feedFrame then
            // filters again on its own ready and stopped flags.
            if (fasReady && detector != null) {
                long fas_detect_start = 0L;
                if (FaceSdkManager.getInstance().isDebug()) {
                    fas_detect_start = System.currentTimeMillis();
                }
                detector.feedFrame(frame.getData(), frame.getWidth(), frame.getHeight());
                if (FaceSdkManager.getInstance().isDebug()) {
                    long fas_detect_end = System.currentTimeMillis();
                    Log.e("FasCore", "fasDetect_cost:" + (fas_detect_end - fas_detect_start));
                }
            }
        }
    };

    /**
     * Guards releaseSession so detector.stop runs at most once per activity.
     */
    boolean released = false;

    /**
     * 关闭检测页面，释放资源
     */
    public void close() {
        if (FaceSdkManager.getInstance().isDebug()) {
            Log.d("FAS_SDK", "activity close，mIndex：" + detectIndex);
        }
        // Does nothing once finishing, so repeated close calls neither release nor finish twice.
        if (!isFinishing()) {
            detectRunning = false;
            releaseSession();
            finish();
        }
    }

    /**
     * 释放资源
     */
    private void releaseSession() {
        // Before fasReady the detector has no session yet, so nothing is stopped here; the
        // completion step of startDetection handles an activity that finished meanwhile.
        if (fasReady && !released) {
            if (FaceSdkManager.getInstance().isDebug()) {
                Log.d("FAS_SDK", "release fas，mIndex：" + detectIndex);
            }
            released = true;
            if (null != detector) {
                detector.stop();
            }
        }
    }

    public void showTip(String message) {
        messageTip.setText(message);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the session is then released and the user-close
        // callback fires instead of onFailed. The close button also routes through here.
        super.onBackPressed();
        detectRunning = false;
        releaseSession();
        if (detectListener != null && detectListener.getUserCloseCallback() != null) {
            detectListener.getUserCloseCallback().onUserCloseDetect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen awake during detection and lays content out behind the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Intent intent = getIntent();
        ticket = intent.getStringExtra("key_ticket");
        String appid = intent.getStringExtra("key_app_id");
        String pri_key = intent.getStringExtra("key_pri_key");
        // Defaults to -1 when the extra is missing; the index is used to fetch the DetectEntry and
        // in log lines.
        detectIndex = intent.getIntExtra("key_detect_index", -1);
        detectListener = FaceSdkManager.getInstance().takeDetect(detectIndex);
        // Registered as the close callback here and unregistered with the same reference in
        // onDestroy.
        sessionListener = new FaceSdkManager.ActivityRef(this);
        FaceSdkManager.getInstance().setCloseCallback(sessionListener);
        detector = new FaceDetector();
        setContentView(ResourceUtils.getLayoutId(this, "fas_activity_layout"));
        previewView = findViewById(ResourceUtils.getViewId(this, "fas_preview"));
        loadingBackground = findViewById(ResourceUtils.getViewId(this, "fas_loading_bg"));
        messageTip = findViewById(ResourceUtils.getViewId(this, "fas_message_tip"));
        loadingProgress = findViewById(ResourceUtils.getViewId(this, "fas_loading"));
        scanLine = findViewById(ResourceUtils.getViewId(this, "fas_scan_line"));
        videoTextureView = findViewById(ResourceUtils.getViewId(this, "fas_video_texture_view"));
        faceFrame = findViewById(ResourceUtils.getViewId(this, "fas_face_frame"));
        View ivClose = findViewById(ResourceUtils.getViewId(this, "fas_iv_close"));
        View frameView = findViewById(ResourceUtils.getViewId(this, "fas_frame_view"));
        // Views are resolved by name at runtime; if any is missing the caller gets
        // ACTIVITY_OPEN_FAILED and the activity finishes before a camera or detector starts.
        if (previewView == null || loadingBackground == null
                || messageTip == null || loadingProgress == null || scanLine == null
                || videoTextureView == null || ivClose == null || faceFrame == null || frameView == null) {
            notifyFailed(ErrorCode.ACTIVITY_OPEN_FAILED.getCode(), ErrorCode.ACTIVITY_OPEN_FAILED.getMessage());
            finish();
            return;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewGroup.LayoutParams videoParams = videoTextureView.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (videoParams == null || displayMetrics == null) {
            notifyFailed(ErrorCode.ACTIVITY_OPEN_FAILED.getCode(), ErrorCode.ACTIVITY_OPEN_FAILED.getMessage());
            finish();
            return;
        }
        // width_half holds the full screen width; the video area is that width by 1.6 times it,
        // e.g. 1080 px gives 1080 x 1728.
        int width_half = displayMetrics.widthPixels;
        videoParams.width = width_half;
        videoParams.height = (int) (width_half * 1.6f);
        videoTextureView.setLayoutParams(videoParams);
        ViewGroup.LayoutParams previewParams = previewView.getLayoutParams();
        if (previewParams != null) {
            // The preview is 66% of the video width at 4:3 height. For 1080 that gives 712 x 949,
            // and the radius is half the width, 356.
            previewParams.width = (int) (videoParams.width * 0.66f);
            previewParams.height = (int) (previewParams.width * (4.0f / 3.0f));
            int radius = previewParams.width / 2;
            previewView.setLayoutParams(previewParams);
            // Clips the preview to a centred circle of that radius.
            previewView.setOutlineProvider(new RoundOutlineProvider(radius));
            previewView.setClipToOutline(true);
            ViewGroup.LayoutParams loadingParams = loadingBackground.getLayoutParams();
            if (loadingParams != null) {
                // The loading background is a square matching the circle's diameter, 712 in the
                // example.
                loadingParams.width = radius * 2;
                loadingParams.height = radius * 2;
                loadingBackground.setLayoutParams(loadingParams);
            }
            ViewGroup.LayoutParams frameParams = frameView.getLayoutParams();
            if (frameParams != null) {
                // The outer frame is a square 1.22 times the preview width, e.g. 712 * 1.22 = 868.
                frameParams.width = (int) (previewParams.width * 1.220);
                frameParams.height = frameParams.width;
                frameView.setLayoutParams(frameParams);
            }
            faceFrame.setVisibility(View.GONE);
            ViewGroup.LayoutParams frameParams2 = faceFrame.getLayoutParams();
            if (frameParams2 != null) {
                // The face frame height is 0.88 of the preview width and its width is 0.724 of
                // that height, e.g. 626 x 453 for a 712 preview.
                frameParams2.height = (int) (previewParams.width * 0.88f);
                frameParams2.width = (int) (frameParams2.height * 0.724f);
                faceFrame.setLayoutParams(frameParams2);
            }
            int radius2 = 0;
            ViewGroup.LayoutParams scanLineParams = scanLine.getLayoutParams();
            if (scanLineParams != null) {
                // The scan line is 0.092 of the preview width tall, e.g. 65, and radius2 is half
                // of it, 32.
                scanLineParams.height = (int) (previewParams.width * 0.092);
                radius2 = scanLineParams.height / 2;
                scanLine.setLayoutParams(scanLineParams);
            }
            scanLine.setVisibility(View.GONE);
            // The animation moves translationY from -32 to 680 and back for a 712 preview, so the
            // line's centre sweeps the circle's full diameter every 3 s. A null interpolator makes
            // the motion linear.
            scanAnimator = ValueAnimator.ofFloat(-radius2, radius * 2 - radius2, -radius2);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setDuration(3000);
            scanAnimator.setInterpolator(null);
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scanLine.setTranslationY((Float) animation.getAnimatedValue());
                }
            });
        }
        // Set before the camera opens because FaceView hands this callback to its camera
        // controller when the camera first opens.
        previewView.setPreviewCallback(frameCallback);

        initVideoTexture();
    }

    /**
     * Plays a looping raw video on the texture view behind the preview, starting when its surface
     * appears and releasing the player when the surface is destroyed.
     */
    private void initVideoTexture() {
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Creation and resize share one path, so the player is bound to whichever surface
                // is current.
                onSurfaceTextureSizeChanged(surfaceTexture, i, i1);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                try {
                    if (mediaPlayer == null) {
                        // MediaPlayer.create returns a player that is already prepared, so it can
                        // start immediately. Any failure here is only logged, which leaves the
                        // screen usable without the video.
                        mediaPlayer = MediaPlayer.create(FaceActivity.this, ResourceUtils.getResourceId(FaceActivity.this, "fas_scan_video", "raw"));
                    }
                    mediaPlayer.setSurface(new Surface(surface));
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release its SurfaceTexture. Nulling the
                // player makes a later available callback create a fresh one.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After an early return in onCreate the views and scanAnimator may be null.
        if (previewView != null) {
            previewView.releaseCamera();
        }
        if (scanAnimator != null) {
            scanAnimator.removeAllUpdateListeners();
            scanAnimator.cancel();
        }
        // Drops any failure runnable still queued by onFailed so it cannot run against a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        FaceSdkManager.getInstance().clearCloseCallback(sessionListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera closes on every pause; a later resume reopens it through
        // requestCameraPermission once the preview has started.
        previewView.closeCamera();
        // This applies only after detector start has completed. A run still in progress is
        // reported as ACTIVITY_BACKGROUND and the activity finishes, so a paused run is never
        // resumed.
        if (fasReady) {
            releaseSession();
            if (detectRunning) {
                notifyFailed(ErrorCode.ACTIVITY_BACKGROUND.getCode(), ErrorCode.ACTIVITY_BACKGROUND.getMessage());
                finish();
            }
        }
    }

    private void startPreview() {
        if (FaceSdkManager.getInstance().isDebug()) {
            Log.d("FAS_SDK", "startPreview：" + detectIndex);
        }
        previewView.openCamera();
        // Only the first successful preview starts detection; later reopenings only restore the
        // camera.
        if (previewPending) {
            previewPending = false;
            startDetection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; requestCameraPermission decides whether to ask for permission or
        // just reopen the camera.
        requestCameraPermission();
    }

    /**
     * Builds a circle of the given radius centred in the view's layout size. For a 712 x 949 view
     * with radius 356, top = (949 - 712) / 2 = 118 and left = 0, so the circle spans the width and
     * sits vertically centred.
     */
    private static class RoundOutlineProvider extends ViewOutlineProvider {
        private final int radius;

        public RoundOutlineProvider(int radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int size = radius * 2;
            int top = (layoutParams.height - size) / 2;
            int left = (layoutParams.width - size) / 2;
            Rect rect = new Rect(left, top, left + size, top + size);
            outline.setRoundRect(rect, radius);
        }
    }

    private void requestCameraPermission() {
        // Permission is requested once per activity instance; later resumes reopen the camera once
        // the preview has started.
        if (permissionRequested) {
            // While the first request is still unanswered previewPending is true, so a resume in
            // that window does not open the camera a second time.
            if (!previewPending && !isFinishing()) {
                startPreview();
            }
            return;
        }
        permissionRequested = true;
        String appName = getAppName(this);
        // Three prompt strings go to PermissionUtil; the third directs the user to the system
        // settings to enable the camera.
        String description = String.format("%s需要使用以下权限用于人脸检测", appName);
        String[] descriptions = {
                description,
                description,
                String.format("请在设置-应用-%s-权限中开启相机使用权限，以正常使用人脸检测功能", appName),
        };
        LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
        permissions.put(Manifest.permission.CAMERA, "相机权限");
        PermissionUtil.requestPermission(this, true, descriptions, permissions, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> success, List<String> forbidden, List<String> showDialog) {
                // When the camera is granted, the preview opens and, on the first grant, detection
                // starts. Otherwise the caller gets PERMISSION_FAILED, but the activity is not
                // finished here.
                if (success != null && success.contains(Manifest.permission.CAMERA)) {
                    if (!isFinishing()) {
                        startPreview();
                    }
                } else {
                    if (isFinishing()) return;
                    notifyFailed(ErrorCode.PERMISSION_FAILED.getCode(), ErrorCode.PERMISSION_FAILED.getMessage());
                }
            }
        });
    }

    /**
     * 开始检测
     */
    private void startDetection() {
        if (FaceSdkManager.getInstance().isDebug()) {
            Log.d("FAS_SDK", "init fas，mIndex：" + detectIndex);
        }
        // The loading overlay stays until the detector reports step -1 (ready).
        showLoadingView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (detector != null) {
                    // createSession runs off the UI thread; fasReady is then set back on the UI
                    // thread.
                    detector.start();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fasReady is set even when the activity is finishing, so that
                        // releaseSession can stop the freshly created session instead of skipping
                        // it.
                        fasReady = true;
                        if (isFinishing()) {
                            if (FaceSdkManager.getInstance().isDebug()) {
                                Log.d("FAS_SDK", "init finish and activity is finished：" + detectIndex);
                            }
                            releaseSession();
                        } else {
                            if (detector != null) {
                                // The callback is set before the ticket check so readiness reaches
                                // this activity. feedFrame still ignores frames until
                                // onReady(true) sets the detector ready.
                                detector.setCallback(detectCallback);
                                detector.verifyTicket(ticket);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void showLoadingView() {
        // Showing the loading overlay always stops the scan line first.
        hideScanLine();
        loadingBackground.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingBackground.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    private void showScanLine() {
        // The visibility check keeps the animator from restarting while the line is already
        // sweeping.
        if (scanLine.getVisibility() != View.VISIBLE) {
            scanLine.setVisibility(View.VISIBLE);
            scanAnimator.start();
        }
    }

    private void hideScanLine() {
        if (scanLine.getVisibility() == View.VISIBLE) {
            scanLine.setVisibility(View.GONE);
            scanAnimator.cancel();
        }
    }
}
