package multi.function.scientific.math.calculate.calculator.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.task.TaskRunner;
import base.util.ResourceUtil;
import base.util.ScreenUtil;

import java.util.HashMap;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.util.EventLogger;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.PermissionHelper;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.SquareTextView;

public class PermissionActivity extends BaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    private SquareTextView skipButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;
    private TextView startButton;
    private Runnable delayedRestart;

    private void initViews() {
        this.skipButton = findView(SquareTextView.class, R.id.h5);
        this.titleView = findView(TextView.class, R.id.h6);
        this.subtitleView = findView(TextView.class, R.id.h7);
        this.descriptionView = findView(TextView.class, R.id.h8);
        this.startButton = findView(TextView.class, R.id.h9);
        this.titleView.setText(ResourceUtil.getString(R.string.cg));
        this.subtitleView.setText(ResourceUtil.getString(R.string.cf));
        this.descriptionView.setText(ResourceUtil.getString(R.string.cd));
        this.startButton.setText(ResourceUtil.getString(R.string.ce));
        this.skipButton.setOnClickListener(this);
        this.startButton.setOnClickListener(this);
    }

    private boolean requestPhonePermissions() {
        boolean requested = false;
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"}, this, 6);
            requested = true;
        }
        return requested;
    }

    private void goToMain() {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            onExit(true);
        }
    }

    // Polls every second and brings this screen back once the overlay permission has been granted
    private void scheduleRestart() {
        if (this.delayedRestart == null) {
            synchronized (SplashActivity.class) {
                if (this.delayedRestart == null) {
                    this.delayedRestart = new Runnable() {
                        @Override
                        public void run() {
                            if (ScreenUtil.hasOverlayPermission()) {
                                Intent intent = new Intent(PermissionActivity.this, PermissionActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PermissionActivity.this.startActivity(intent);
                                if (TaskRunner.cancel(PermissionActivity.this.delayedRestart)) {
                                    PermissionActivity.this.delayedRestart = null;
                                }
                            }
                        }
                    };
                }
            }
        }
        TaskRunner.scheduleAtFixedRate(1000, 1000, this.delayedRestart);
    }

    @Override
    protected void onExit(boolean closeByUser) {
        finish();
    }

    @Override
    public void onGranted(int requestCode) {
        if (requestCode == 6) {
            EventLogger.logEventParams("请求电话权限", new HashMap<String, String>() {
                {
                    put("result", "成功");
                }
            });
            goToMain();
        }
    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == 6) {
            EventLogger.logEventParams("请求电话权限", new HashMap<String, String>() {
                {
                    put("result", "失败");
                }
            });
            goToMain();
        }
    }

    @Override
    public void onOpenSettings(int requestCode, PermissionHelper.SettingsCallback callback) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301) {
            EventLogger.logEventParams("请求悬浮窗权限", new HashMap<String, String>() {
                {
                    put("result", !ScreenUtil.needsOverlayPermission() ? "成功" : "失败");
                }
            });
            if (ScreenUtil.isOnePlus()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (!requestPhonePermissions()) {
                goToMain();
            }
            if (TaskRunner.cancel(this.delayedRestart)) {
                this.delayedRestart = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        SharedPrefs.putBoolean(PrefKeys.permissionPageShown, true);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h5:
                EventLogger.logEventParams("请求权限", new HashMap<String, String>() {
                    {
                        put("result", "跳过");
                    }
                });
                goToMain();
                return;
            case R.id.h9:
                EventLogger.logEventParams("请求权限", new HashMap<String, String>() {
                    {
                        put("result", "开始");
                    }
                });
                if (ScreenUtil.needsOverlayPermission()) {
                    PermissionHelper.openOverlaySettings(this, 301);
                    scheduleRestart();
                    return;
                } else if (!requestPhonePermissions()) {
                    goToMain();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }
}
