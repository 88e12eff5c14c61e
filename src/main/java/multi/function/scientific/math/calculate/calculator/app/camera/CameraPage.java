package multi.function.scientific.math.calculate.calculator.app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.retry.event.OnHomeKeyPressed;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import base.log.LogUtil;
import base.task.TaskRunner;
import base.util.BitmapUtils;
import base.util.ResourceUtil;
import base.util.StringUtil;
import base.util.ToastUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.EquationResultActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.ads.EquationSolver;
import multi.function.scientific.math.calculate.calculator.app.ads.PermissionUtil;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.ValueSink;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.DetectionResult;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.CameraUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.view.CameraPreviewView;
import multi.function.scientific.math.calculate.calculator.app.view.cropcontrol.CropControl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPage extends ActivityView implements SensorEventListener {
    private CameraPreviewView preview;
    private Camera camera;
    private boolean resumePending;
    private SensorManager sensorManager;
    private CropControl cropController;
    private Bitmap croppedBitmap;
    private DetectionResult result;
    private String evaluateTag = "equation_evaluate";
    private AtomicBoolean processing = new AtomicBoolean(false);
    private AtomicBoolean active = new AtomicBoolean(false);
    private boolean clickLogged = false;
    private boolean captureRequested = false;
    private int photoRotation = 0;
    private int orientation = 0;

    public CameraPage(Activity activity, int layoutId, boolean needWaiting) {
        super(activity, layoutId, needWaiting);
    }

    private void showRecognizing(Bitmap b) {
        findView(R.id.o4).setVisibility(View.VISIBLE);
        findView(R.id.o3).setVisibility(View.GONE);
        uploadWithOtherKey(b);

    }

    private void resetPreview(String title) {
        openCameraPreview();
        resetCropView();
    }

    private void openResultPage(String title, String result, boolean isError, boolean showReview) {
        processing.set(false);
        if (captureRequested) {
            Intent in = new Intent(ApplicationEx.getInstance(), EquationResultActivity.class);
            in.putExtra(EquationResultActivity.subjectKey, title);
            in.putExtra(EquationResultActivity.subjectMathKey, title);
            in.putExtra(EquationResultActivity.resultKey, result);
            in.putExtra(EquationResultActivity.isErrorKey, isError);
            in.putExtra(EquationResultActivity.showTopKey, showReview);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationEx.getInstance().startActivity(in);
            if (context != null) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    private void uploadWithOtherKey(final Bitmap bitmap) {
        AdConfigManager.getInstance();
        String appId = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));

        AdConfigManager.getInstance();
        String appKey = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));

        ApiClient.recognizeFormula(appId, appKey, bitmap, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseBody = response.body().string();
                    result = new Gson().fromJson(responseBody, DetectionResult.class);

                    if (result == null || StringUtil.isEmpty(result.wolfram)) {
                        // Recognition failed: retry with the own key when it differs from the other key
                        AdConfigManager.getInstance();
                        if (!StringUtil.isEmpty(DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class)))) {
                            AdConfigManager.getInstance();

                            String other = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));

                            AdConfigManager.getInstance();

                            String self = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));

                            if (!other.equals(self)) {
                                uploadWithOwnKey(bitmap);
                                FlurryAnalytics.logKeyedEvent("equation_event", "camera", "server recognize failed other");
                                FlurryAnalytics.logKeyedEvent("math_pix_api_called", "others key", "recognize failed");

                                return;
                            }
                        }
                    }

                    showRecognizedResult(null);
                    if (result != null && !StringUtil.isEmpty(result.wolfram)) {
                        FlurryAnalytics.logKeyedEvent("equation_event", "camera", "server recognize Success other");
                        FlurryAnalytics.logKeyedEvent("math_pix_api_called", "others key", "recognize success");
                    } else {
                        FlurryAnalytics.logKeyedEvent("equation_event", "camera", "server recognize failed other");
                        FlurryAnalytics.logKeyedEvent("math_pix_api_called", "others key", "recognize failed");
                    }
                } catch (Exception e) {
                    showRecognizedResult(ResourceUtil.getString(R.string.c_));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showRecognizedResult(ResourceUtil.getString(R.string.c1));
                FlurryAnalytics.logKeyedEvent("equation_event", "camera", "network error other");
                FlurryAnalytics.logKeyedEvent("math_pix_api_called", "others key", "network error");
            }
        });
    }

    private void showRecognizedResult(final String error) {

        TaskRunner.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtil.isEmpty(error)) {
                        if (result != null && !StringUtil.isEmpty(result.wolfram)) {
                            if (AdConfigManager.getInstance().isBelowDailyLimit()) {
                                ApplicationEx.getInstance().preloadSequenceAd();
                            }


                            // multiple equations
                            String[] parts = result.wolfram.split("");
                            ArrayList<String> rawEquations = new ArrayList<>();
                            for (int i = 0; i < parts.length; i++) {
                                String part = (parts[i]).replaceAll(",", "");
                                String equation = EquationSolver.getInstance().formatExpression(part);
                                rawEquations.add(equation);
                            }

                            LinkedHashMap<String, String> equationMap = EquationSolver.getInstance().buildSolveSystem(rawEquations);
                            EquationSolver.getInstance().solveSystem(equationMap, new ValueSink() {
                                @Override
                                public void send(Object data) {
                                    TaskRunner.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            findView(R.id.o4).setVisibility(View.GONE);
                                            findView(R.id.o3).setVisibility(View.VISIBLE);
                                            String mathml = result.mathml;
                                            String subject;
                                            boolean isShowRevise = true;
                                            if (StringUtil.isEmpty(mathml)) {
                                                subject = CameraPage.this.result.latex_list.toString();
                                            } else {
                                                subject = mathml;
                                            }
                                            openResultPage(subject, (String) data, true, isShowRevise);
                                        }
                                    });
                                }

                                @Override
                                public void send(Object[] data) {
                                    TaskRunner.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            findView(R.id.o4).setVisibility(View.GONE);
                                            findView(R.id.o3).setVisibility(View.VISIBLE);
                                            String mathml = result.mathml;
                                            final String subject;
                                            if (StringUtil.isEmpty(mathml)) {
                                                subject = CameraPage.this.result.latex_list.toString();
                                            } else {
                                                subject = mathml;
                                            }

                                            final boolean isShowRevise;
                                            if (data.length > 1) {
                                                isShowRevise = (Boolean) data[1];

                                            } else {
                                                isShowRevise = true;
                                            }
                                            TaskRunner.postDelayed(0L, new Runnable() {
                                                @Override
                                                public void run() {
                                                    openResultPage(subject, (String) data[0], false, isShowRevise);
                                                }
                                            });

                                        }
                                    });

                                }
                            });


                        } else {
                            showRecognizedResult(ResourceUtil.getString(R.string.c_));
                        }
                    } else {
                        processing.set(false);
                        TaskRunner.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                (findTypedView(ImageView.class, R.id.o3)).setImageResource(R.drawable.gh);
                                findView(R.id.o4).setVisibility(View.GONE);
                                findView(R.id.o3).setVisibility(View.VISIBLE);
                                (findTypedView(TextView.class, R.id.o5)).setText(error);
                                resetPreview(error);
                            }
                        });
                    }
                } catch (Exception e) {
                    showRecognizedResult(ResourceUtil.getString(R.string.c_));
                }
            }
        });
    }

    private void uploadWithOwnKey(Bitmap bitmap) {
        AdConfigManager.getInstance();
        String appId = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));
        AdConfigManager.getInstance();
        String appKey = DeviceUtils.decrypt(AdConfigManager.getSetting("", String.class));
        ApiClient.recognizeFormula(appId, appKey, bitmap, new Callback() {
            @Override
            public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                try {
                    String responseString = httpResponse.body().string();
                    result = new Gson().fromJson(responseString, DetectionResult.class);
                    showRecognizedResult(null);
                    if (result != null && !StringUtil.isEmpty(result.wolfram)) {
                        FlurryAnalytics.logKeyedEvent("equation_event", "camera", "server recognize Success self");
                        FlurryAnalytics.logKeyedEvent("math_pix_api_called", "self key", "recognize success");
                        return;
                    }
                    FlurryAnalytics.logKeyedEvent("equation_event", "camera", "server recognize failed self");
                    FlurryAnalytics.logKeyedEvent("math_pix_api_called", "self key", "recognize failed");
                } catch (Exception e) {
                    showRecognizedResult(ResourceUtil.getString(R.string.c_));
                }
            }

            @Override
            public void onFailure(Call httpCall, IOException e) {
                showRecognizedResult(ResourceUtil.getString(R.string.c1));
                FlurryAnalytics.logKeyedEvent("equation_event", "camera", "network error self");
                FlurryAnalytics.logKeyedEvent("math_pix_api_called", "self key", "network error");
            }
        });
    }

    private void bindCaptureButton() {

        this.findView(R.id.o3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!clickLogged) {
                    clickLogged = true;
                    FlurryAnalytics.logKeyedEvent("View Page Info", "View Page Visible", "camera page");
                }

                captureRequested = true;
                if (camera != null) {
                    processing.set(true);
                    (findTypedView(TextView.class, R.id.o5)).setText("");
                    (findTypedView(ImageView.class, R.id.o3)).setImageResource(R.drawable.gg);
                    findView(R.id.o4).setVisibility(View.VISIBLE);
                    findView(R.id.o3).setVisibility(View.GONE);

                    photoRotation = computeCameraRotation();
                    try {
                        camera.takePicture(null, null, new Camera.PictureCallback() {
                            @Override
                            public void onPictureTaken(byte[] bytes, Camera camera) {
                                try {
                                    if (((MainActivity) context).isFinishing()) {
                                        return;
                                    }

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    Bitmap preview = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                    preview = BitmapUtils.rotate(preview, photoRotation);

                                    RelativeLayout container = findTypedView(RelativeLayout.class, R.id.oh);
                                    Rect cropRect = new Rect(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());

                                    int margin = (int) ResourceUtil.getDimension(R.dimen.cn);
                                    int screenWidth = getRootView().getWidth();
                                    int screenHeight = getRootView().getHeight();

                                    int cropWidth = cropRect.width() - margin * 2;
                                    int cropHeight = cropRect.height() + margin / 2;

                                    int centerX = preview.getWidth() / 2;
                                    int centerY = preview.getHeight() / 2;

                                    cropWidth = cropWidth * preview.getWidth() / screenWidth;
                                    cropHeight = cropHeight * preview.getHeight() / screenHeight;

                                    Bitmap cropped = Bitmap.createBitmap(preview, centerX - cropWidth / 2, centerY - cropHeight / 2, cropWidth, cropHeight);

                                    int maxWidth = 720;
                                    int maxHeight = 1024;
                                    if (cropWidth > maxWidth || cropHeight > maxHeight) {
                                        double scale = Math.min((double) maxWidth / cropWidth, (double) maxHeight / cropHeight);
                                        cropped = Bitmap.createScaledBitmap(cropped, (int) (cropWidth * scale), (int) (cropHeight * scale), false);
                                    }

                                    croppedBitmap = cropped;

                                    showRecognizing(cropped);
                                } catch (Exception e) {
                                    ToastUtil.showToast(ResourceUtil.getString(R.string.d4), Toast.LENGTH_SHORT);
                                    giveShutterBack();
                                }
                            }
                        });
                    } catch (Exception e) {
                        ToastUtil.showToast(ResourceUtil.getString(R.string.d4), Toast.LENGTH_SHORT);
                        FlurryAnalytics.logKeyedEvent("equation_event", "camera", "take photo failed");
                        giveShutterBack();
                        return;
                    }
                    findView(R.id.o3).setEnabled(false);
                }

            }
        });
    }

    /** After a failed photo: the shutter is shown and enabled again and the preview runs. */
    private void giveShutterBack() {
        processing.set(false);
        (findTypedView(ImageView.class, R.id.o3)).setImageResource(R.drawable.gh);
        resetUi();
        resetPreview(null);
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                preview.getHolder().removeCallback(preview);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int snapToRightAngle() {
        int angle = 0;
        if (orientation > 350 || orientation < 10) {

        } else if (orientation > 80 && orientation < 100) {
            angle = 90;
        } else if (orientation > 170 && orientation < 190) {
            angle = 180;
        } else if (orientation > 260 && orientation < 280) {
            angle = 270;
        }
        return angle;
    }

    private void resetUi() {
        (findTypedView(ImageView.class, R.id.o7)).setImageBitmap(null);
        (findTypedView(ImageView.class, R.id.o7)).setBackgroundColor(ResourceUtil.getColor(R.color.n));
        findView(R.id.o4).setVisibility(View.GONE);
        findView(R.id.o3).setVisibility(View.VISIBLE);
        (findTypedView(TextView.class, R.id.o5)).setText("");
    }

    private void openCameraPreview() {
        (findTypedView(ImageView.class, R.id.o7)).setBackgroundColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_transparent));
        (findTypedView(ImageView.class, R.id.oi)).setImageBitmap(null);
        (findTypedView(ImageView.class, R.id.o7)).setImageBitmap(null);
        resetCropView();
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception ignored) {
            }
        } else {
            try {
                camera = CameraUtils.openBackCamera(context);
                if (camera != null) {
                    preview = new CameraPreviewView(context, camera);
                    findTypedView(FrameLayout.class, R.id.o6).removeAllViews();
                    findTypedView(FrameLayout.class, R.id.o6).addView(preview);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    private int computeCameraRotation() {
        int screenRotation = 0;

        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // the camera CameraUtils.openBackCamera opened: the first one facing back
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
            screenRotation = info.orientation;
        } catch (Exception ignored) {
        }
        screenRotation = (screenRotation - snapToRightAngle() + 360) % 360;
        return screenRotation;


    }


    @Override
    protected void init() {

        onConfirmed();
        bindCaptureButton();
    }


    @Override
    protected void onFlagChanged(boolean visibleToUser) {
        this.active.set(visibleToUser);

        if (!this.processing.get()) {
            if (visibleToUser) {
                if (!PermissionUtil.hasPermissions(context, "android.permission.CAMERA")) {
                    resetUi();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((PermissionUtil.permissionDialog == null) || (!PermissionUtil.permissionDialog.isShowing())) {
                            PermissionUtil.requestPermissions(
                                    (MainActivity) context,
                                    PermissionUtil.cameraPermissions,
                                    (MainActivity) context,
                                    200);
                        }
                    }
                    return;
                }

                openCameraPreview();
            } else {

                resetUi();
            }
        }


    }

    @Override
    protected boolean isReady() {
        return super.isReady();

    }

    public void onConfirmed() {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);


        cropController = new CropControl(findTypedView(RelativeLayout.class, R.id.oh),
                new CropControl.CropListener() {
                    @Override
                    public void onCropStart() {
                    }

                    @Override
                    public void onCropEnd() {
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the camera released at the pause opens again
        if (resumePending) {
            TaskRunner.postDelayed(500L, new Runnable() {
                @Override
                public void run() {
                    openCameraPreview();
                }
            });
            this.resumePending = false;
        }
    }

    public void resetCropView() {
        (findTypedView(ImageView.class, R.id.oi)).setImageBitmap(null);
        ViewGroup.LayoutParams layoutParams = (findTypedView(RelativeLayout.class, R.id.oh)).getLayoutParams();
        layoutParams.width = (int) ResourceUtil.getDimension(R.dimen.cl);
        layoutParams.height = (int) ResourceUtil.getDimension(R.dimen.ck);
        (findTypedView(RelativeLayout.class, R.id.oh)).setLayoutParams(layoutParams);
        findView(R.id.o3).setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumePending = true;
        releaseCamera();
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(OnHomeKeyPressed event) {
        if (!event.pressed) {
            releaseCamera();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
            return;
        }

        float[] values = event.values;
        float deltaX = values[0];
        float deltaY = values[1];


        double tilt = deltaY / Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (tilt > 1.0) {
            tilt = 1.0;
        } else if (tilt < -1.0) {
            tilt = -1.0;
        }
        double linearAngle = Math.acos(tilt);
        if (deltaX < 0) {
            linearAngle = 2 * Math.PI - linearAngle;
        }
        int activityRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        double correctedAngle = linearAngle - activityRotation * Math.PI / 2;
        this.orientation = (int) (correctedAngle * 180 / Math.PI);
    }
}
