package multi.function.scientific.math.calculate.calculator.app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextValue;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.ActionPromptDialog;

import base.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtil {

    public static final String[] cameraPermissions = new String[] {
            "android.permission.CAMERA"
    };

    public static ActionPromptDialog permissionDialog;



    private static ArrayList<String> findDeniedPermissions(Activity activity, String[] permissions, int requestCode) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            boolean perssionState = false;
            try {
                perssionState = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
                LogUtil.logError("user_permission", "RuntimeException:" + e.getMessage());
                return null;
            }
            // 6.0才用动态权限
            if (!perssionState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    public static void showPermissionDialog(final Activity activity, final String permission) {
        try {
            if (!activity.isFinishing() && permissionDialog == null) {
                permissionDialog = new ActionPromptDialog(activity);
                permissionDialog.setCanceledOnTouchOutside(true);

                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        permissionDialog = null;
                    }
                });
                permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        permissionDialog = null;
                    }
                });

                permissionDialog.setListener(new ActionPromptDialog.ActionListener() {
                    @Override
                    public void onPrimary() {
                        permissionDialog = null;
                        // go to settings
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 201);
                    }

                    @Override
                    public void onSecondary() {
                        permissionDialog = null;

                        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            EventBus.getDefault().post(new TextValue(permission));
                        }
                    }
                });
                permissionDialog.show();
            }
        } catch (Exception e) { LogUtil.logException(e); }
    }
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    // 判断权限集合
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback permissionCallback, int requestCode) {

        ArrayList<String> deniedPermissions = findDeniedPermissions(activity, permissions, requestCode);
        if (deniedPermissions != null) {
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            }

            if (deniedPermissions.size() == 0) {
                permissionCallback.onPermissionGranted(requestCode);
            }
        }
    }

    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallback permissionCallback, int requestCode) {
        if (activity != null) {
            ArrayList<String> reqDeniedPermissions = new ArrayList<>();
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int ret = grantResults[i];
                    if (ret != PackageManager.PERMISSION_GRANTED && ret == PackageManager.PERMISSION_DENIED) {
                        boolean reqAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                        if (reqAgain) {
                            reqDeniedPermissions.add(permissions[i]);
                        } else {
                            reqDeniedPermissions.add(permissions[i]);

                            // 在弹框中选择不再询问
                            showPermissionDialog(activity, permissions[i]);
                            return;
                        }
                    }
                }
            }

            if (reqDeniedPermissions.size() == 0) {
                permissionCallback.onPermissionGranted(requestCode);

            } else {
                permissionCallback.onPermissionDenied(requestCode);
            }
        }
    }


    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }
}
