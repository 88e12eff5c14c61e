package multi.function.scientific.math.calculate.calculator.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import base.log.LogUtil;

// 使用支持库方式申请权限
public class PermissionHelper {

    public static final String TAG = PermissionHelper.class.getSimpleName();

    /**
     * 定义权限回调回调类
     */
    public interface PermissionCallback {
        void onGranted(int what);//同意权限申请

        void onDenied(int what);//拒绝权限申请

        void onOpenSettings(int what, SettingsCallback callback);//打开系统设置页面回调
    }

    public interface SettingsCallback {

    }

    public static String[] storagePermissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",//外部存储
            "android.permission.WRITE_EXTERNAL_STORAGE"//写入存储
    };

    public static String[] audioPermissions = new String[]{

            "android.permission.RECORD_AUDIO",

            "android.permission.READ_EXTERNAL_STORAGE",//外部存储

            "android.permission.WRITE_EXTERNAL_STORAGE"//写入存储

    };


    /**
     * 检测权限 获取没有授权的权限列表 缺少权限
     */
    private static ArrayList<String> findDeniedPermissions(Activity act, String[] permissions, int what) {
        ArrayList<String> needRequestPermissionList = new ArrayList<String>();

        for (int i = 0; i < permissions.length; i++) {
            boolean isPermission = true;
            try {
                isPermission = (((ActivityCompat.checkSelfPermission(act, permissions[i]))) == PackageManager.PERMISSION_GRANTED);
            } catch (RuntimeException ex) {
                LogUtil.logError(TAG, "RuntimeException:" + ex.getMessage());
                return null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isPermission)
                    needRequestPermissionList.add(permissions[i]);//将需要使用 但是没授权的加入到队列
            }
        }

        return needRequestPermissionList;
    }

    /**
     * 动态获取系统权限
     * 在 activity fragment 中调用
     */
    public static void requestPermissions(Activity act, String[] permissions, PermissionCallback permissionCallback, int what) {
        ArrayList<String> needPermissionList = findDeniedPermissions(act, permissions, what);//当前需要申请的权限列表
        if (needPermissionList == null) {
            LogUtil.logDebug(TAG, "权限集合为空");
            return;
        }

        if (needPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(act, needPermissionList.toArray(new String[needPermissionList.size()]), what);//申请
        }

        //已有权限 允许使用
        if (needPermissionList.size() == 0) {
            permissionCallback.onGranted(what);
        }

    }

    public static void onRequestPermissionsResult(Activity act, int what, String[] permissions, int[] grantResults, PermissionCallback permissionCallback) {
        if (act == null)
            return;

        switch (what) {
            case 6:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 202:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 203:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 204:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 205:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 206:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 209:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            case 210:
                handleResults(act, permissions, grantResults, permissionCallback, what);
                break;
            default:
                LogUtil.logDebug(TAG, "grantResults:" + grantResults.length + ",permissions:" + permissions);
                break;
        }

    }

    /**
     * 处理返回结果
     */
    private static void handleResults(Activity act, String[] permissions, int[] grantResults, PermissionCallback permissionCallback, int what) {
        if (act == null)
            return;
        ArrayList<String> alreadyPermissions = new ArrayList<>();
        // 收集被拒绝的权限
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // 如果没有授予该权限，就去提示用户请求
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(act, permissions[i])) {
                        alreadyPermissions.add(permissions[i]);
                        LogUtil.logDebug(TAG, "neveraskagain permission:" + permissions[i]);
                        LogUtil.logDebug(TAG, "openSettingActivity");
                        permissionCallback.onOpenSettings(what, new SettingsCallback() {

                        });
                        return;
                    } else {
                        alreadyPermissions.add(permissions[i]);
                        LogUtil.logDebug(TAG, "neveraskagain  one permission:" + permissions[i]);
                    }

                }
            }
        }
        if (grantResults.length > 0 && alreadyPermissions.size() == 0) {
            LogUtil.logDebug(TAG, "所有权限获取成功");
            permissionCallback.onGranted(what);
        } else {
            LogUtil.logDebug(TAG, "权限没有获取成功");
            permissionCallback.onDenied(what);
        }
    }

    public static boolean openOverlaySettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));

            if (canHandleIntent(activity, intent, PackageManager.MATCH_DEFAULT_ONLY)) {

                activity.startActivityForResult(intent, requestCode);

            } else {

                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");

                intent.putExtra("extra_pkgname", activity.getPackageName());

                if (canHandleIntent(activity, intent, PackageManager.MATCH_DEFAULT_ONLY)) {

                    activity.startActivityForResult(intent, requestCode);

                } else {

                    return false;

                }

            }

            return true;

        } catch (Exception e) {

            return false;

        }

    }

    public static boolean canHandleIntent(Activity context, Intent intent, int flags) {

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, flags);

        return !(resolveInfos == null || resolveInfos.size() == 0);

    }


}
