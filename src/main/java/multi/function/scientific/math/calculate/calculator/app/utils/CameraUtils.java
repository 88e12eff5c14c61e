package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    public static Camera openBackCamera(Context context) {
        Camera camera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                try {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        camera = Camera.open(i);
                        int mOrientation = getCameraDisplayOrientation(context, i);
                        camera.setDisplayOrientation(mOrientation);
                        Camera.Parameters mParams = camera.getParameters();
                        camera.setParameters(mParams);
                        break;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return camera;
    }

    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        int displayOrientation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        return displayOrientation;
    }

    public static Camera.Size findClosestPreviewSize(Context ctx, Camera camera, int width,
                                                     int height) {
        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Size> supportedPreviewSizes;
        supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {

            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                int result = 1;
                if (size.height <= size2.height) {
                    if (size.height < size2.height) {
                        result = -1;
                    } else {
                        if (size.width <= size2.width) {
                            result = size.width < size2.width ? -1 : 0;
                        }
                    }
                } else {
                    result = 1;
                }
                return result;
            }
        });

        int optimalIndex = 0;

        for (Camera.Size s : supportedPreviewSizes) {
            if (s.height == height && s.width == width) {
                break;
            }
            optimalIndex++;
        }

        optimalIndex = optimalIndex == supportedPreviewSizes.size() ? supportedPreviewSizes
                .size() - 1 : optimalIndex;
        return supportedPreviewSizes.get(optimalIndex);

    }
}
