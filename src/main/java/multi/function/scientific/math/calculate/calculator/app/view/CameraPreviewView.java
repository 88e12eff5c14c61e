package multi.function.scientific.math.calculate.calculator.app.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.log.LogUtil;
import multi.function.scientific.math.calculate.calculator.app.utils.CameraUtils;

/**
 * Shows the camera's preview: the camera draws into this surface once it exists, at the
 * preview size closest to the surface's.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreviewView(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // The camera is touched only from these callbacks, once the surface exists.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A failure is logged and leaves the preview off.
            LogUtil.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // The preview is stopped before its size changes and restarted on the same holder
            // afterwards.
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            // The supported size nearest the new surface size.
            Camera.Size size = CameraUtils.findClosestPreviewSize(getContext(), camera, width, height);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * The camera is neither stopped nor released here, so whoever passed it in must do both.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
