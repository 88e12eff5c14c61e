package multi.function.scientific.math.calculate.calculator.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import base.util.BitmapUtils;
import io.github.kexanie.library.MathView;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.EquationResultActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivityTest;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import server.OcrServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraPageTest.PictureCamera.class)
public class CameraPageTest {
    /**
     * Robolectric's camera, handing the photo callback the picture the test printed once the
     * shutter's click is over, as a device does (with none it fails as a busy camera does), and
     * keeping the camera the page opened last.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        static byte[] picture;
        static PictureCamera opened;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (picture == null) {
                throw new RuntimeException("takePicture failed");
            }
            byte[] taken = picture;
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(taken, null));
        }

        @Implementation
        protected void setDisplayOrientation(int degrees) {
            opened = this;
            super.setDisplayOrientation(degrees);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private OcrServer server;

    @Before
    public void setUp() throws Exception {
        // the hidden keys are all "": the recognition's daily ad count (an int) would otherwise land
        // on the key the basic page reads as a float, and the next start would fail
        PrefKeys.dailyAdCount = "dailyAdCount#" + System.nanoTime();
        PrefKeys.dailyAdCountTime = "dailyAdCountTime#" + System.nanoTime();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        server = new OcrServer(0);
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    /** A JPEG photo of a page with the text printed in its middle, as a sensor turned by degrees takes it. */
    private static byte[] photo(String text, int degrees) {
        Bitmap bitmap = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 320, 500, paint);
        bitmap = BitmapUtils.rotate(bitmap, -degrees);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen from the app's start, on the camera page (drawer). */
    private static MainActivity cameraPage() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        main.findViewById(R.id.ry).performClick();
        idle();
        return main;
    }

    /** Page 3 with the permission granted: the shutter photographs the text and the page waits for its answer. */
    private MainActivity shoot(String text) throws Exception {
        return shoot(photo(text, 0));
    }

    private MainActivity shoot(byte[] picture) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PictureCamera.picture = picture;
        MainActivity main = cameraPage();
        main.findViewById(R.id.o3).performClick();
        for (int i = 0; i < 300 && main.findViewById(R.id.o4).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        return main;
    }

    private static String message(MainActivity main) {
        return ((TextView) main.findViewById(R.id.o5)).getText().toString();
    }

    @Test
    public void shutterUploadsTheEquationAndOpensTheResultScreenWithWhatCameBack() throws Exception {
        MainActivity main = shoot("3x-4=8");
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(EquationResultActivity.class.getName(), result.getComponent().getClassName());
        // the subject is the server's MathML of what tesseract read; the solver, given the text split
        // into single characters, answers its failure text
        assertTrue(result.getStringExtra(EquationResultActivity.subjectKey),
                result.getStringExtra(EquationResultActivity.subjectKey).contains("<mn>3</mn><mi>x</mi><mo>-</mo><mn>4</mn><mo>=</mo><mn>8</mn>"));
        assertEquals(main.getString(R.string.c_), result.getStringExtra(EquationResultActivity.resultKey));
        assertTrue(result.getBooleanExtra(EquationResultActivity.isErrorKey, false));
    }

    @Test
    public void theResultScreenShowsTheMathSubjectInItsMathView() {
        Intent shown = new Intent(app, EquationResultActivity.class)
                .putExtra(EquationResultActivity.subjectKey, "3x-4=8")
                .putExtra(EquationResultActivity.subjectMathKey, "<math><mn>3</mn><mi>x</mi></math>");
        EquationResultActivity screen = Robolectric.buildActivity(EquationResultActivity.class, shown).setup().get();
        String subject = ((MathView) screen.findViewById(R.id.gn)).getText();
        assertTrue(subject, subject.contains("<math><mn>3</mn><mi>x</mi></math>"));
    }

    @Test
    public void theBackCameraMountedAtNinetyDegreesGivesAnUprightPreviewAndPhoto() throws Exception {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(1, back);

        shoot(photo("3x-4=8", 90));
        assertEquals(90, PictureCamera.opened.getDisplayOrientation());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(result), result != null && result.getStringExtra(EquationResultActivity.subjectKey)
                .contains("<mn>3</mn><mi>x</mi><mo>-</mo><mn>4</mn><mo>=</mo><mn>8</mn>"));
    }

    @Test
    public void aPhotoThatCannotBeTakenOrReadGivesTheShutterBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = cameraPage();
        // a picture that does not decode, then a camera that fails to take one
        for (byte[] picture : new byte[][] {new byte[0], null}) {
            PictureCamera.picture = picture;
            main.findViewById(R.id.o3).performClick();
            idle();
            assertEquals(main.getString(R.string.d4), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, main.findViewById(R.id.o4).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.o3).getVisibility());
            assertTrue(main.findViewById(R.id.o3).isEnabled());
        }
    }

    @Test
    public void pauseLetsTheCameraGoResumeTakesItAgainAndClosingStopsTheTiltSensor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = MainActivityTest.startMainController();
        controller.get().findViewById(R.id.ry).performClick();
        idle();
        PictureCamera first = PictureCamera.opened;
        assertFalse(first.isReleased());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(first.isReleased());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PictureCamera.opened.isReleased());

        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void photoWithoutTextShowsTheRecognitionError() throws Exception {
        MainActivity main = shoot("");
        assertEquals(main.getString(R.string.c_), message(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.o3).getVisibility());
    }

    @Test
    public void serverDownShowsTheNetworkError() throws Exception {
        server.stop();
        MainActivity main = shoot("3x-4=8");
        assertEquals(main.getString(R.string.c1), message(main));
    }

    @Test
    public void deniedPermissionGoesBackToTheEquationPage() throws Exception {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        MainActivity main = cameraPage();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(200, asked, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.bh), String.valueOf(((Toolbar) main.findViewById(R.id.pw)).getTitle()));
    }

    @Test
    public void neverAskAgainOffersTheAppsSettings() throws Exception {
        MainActivity main = cameraPage();
        main.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.mf).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // back from the settings without the permission: the equation page
        shadowOf(main).receiveResult(settings, 0, null);
        idle();
        assertEquals(main.getString(R.string.bh), String.valueOf(((Toolbar) main.findViewById(R.id.pw)).getTitle()));
    }
}
