package com.amazonaws.retry.clock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import base.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import multi.function.scientific.math.calculate.calculator.app.ads.FirstRunChecker;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.ConfigStrings;
import multi.function.scientific.math.calculate.calculator.app.utils.InstallerChecker;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class ScreenSaverManager {
	
	private static ScreenSaverManager instance = null;
	
	private Context context = null;
	private boolean coverOpen = true;
	private boolean inhibited = false;
	private boolean screenOff = false;
	
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ApplicationEx.getInstance();
			
			if (ConfigStrings.ACTION_USER_PRESENT.equals(action)) {
				// nothing to do on unlock
			} else if (ConfigStrings.ACTION_SCREEN_OFF.equals(action)) {
				screenOff = true;
				
				if (!BatteryChangeManager.getInstance().isCharging()) {
					return;
				}
				
				if (isLauncherOnTop() || inhibited ||
						!SharedPrefs.getBoolean(PrefKeys.KEY_SCREEN_SAVER_ENABLED, true)) {
					return;
				}
				
				if (!coverOpen) {
					return;
				}
				
				try {
					if (AdConfigManager.getSetting("", Boolean.class).booleanValue()) {
						boolean isInstalledAppShow = InstallerChecker.isInstalledFromStore();
						if (!isInstalledAppShow) {
							return;
						}
					}
					if (!SharedPrefs.getBoolean(PrefKeys.KEY_CHARGE_POPUP_ENABLED, true)) {
						return;
					}
					
					long lastRecTime = SharedPrefs.getLong(PrefKeys.KEY_LAST_POPUP_TIME, 0L);
					long now = System.currentTimeMillis();
					if (now - lastRecTime <= 15000L) {
						return;
					}
					
					AdConfigManager.getInstance();
					if (AdConfigManager.getSetting("", Boolean.class).booleanValue()) {
						long firstInstallTime = FirstRunChecker.getFirstInstallTime();
						AdConfigManager.getInstance();
						long waitDuration = AdConfigManager.getSetting("", Integer.class).intValue() * 3600000L;
						
						if (firstInstallTime > 0L && SharedPrefs.getLong(PrefKeys.KEY_LAST_ACTIVE_TIME, 0L) - firstInstallTime > waitDuration) {
							TaskRunner.postDelayed(1500L, new Runnable() {

								@Override
								public void run() {
									Intent intent = new Intent(context, QcMMActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
									SharedPrefs.putLong(PrefKeys.KEY_LAST_POPUP_TIME, System.currentTimeMillis());
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ConfigStrings.ACTION_SCREEN_ON.equals(action)) {
				screenOff = false;
			} else if (action.equals("com.samsung.cover.OPEN")) {
				coverOpen = intent.getBooleanExtra("coverOpen", false);
				if (!coverOpen) {
					ScreenSaverManager.this.context.sendBroadcast(new Intent("action_constant_utils"));
				}
			} else if (action.equals("com.samsung.ssrm.COVER_OPEN")) {
				coverOpen = intent.getBooleanExtra("coverOpen", false);
				if (!coverOpen) {
					ScreenSaverManager.this.context.sendBroadcast(new Intent("action_constant_utils"));
				}
			} else if (action.equals("com.huawei.android.cover.STATE")) {
				coverOpen = intent.getBooleanExtra("coverOpen", false);
				if (!coverOpen) {
				}
			} else if (action.equals(ConfigStrings.COVER_STATE_ACTION)) {
				int flag = intent.getIntExtra(ConfigStrings.COVER_STATE_EXTRA, 0);
				coverOpen = flag == 0;
				if (!coverOpen) {
					ScreenSaverManager.this.context.sendBroadcast(new Intent("action_constant_utils"));
				}
			}
		}
	};
	
	private ScreenSaverManager() {
		this.context = ApplicationEx.getInstance();
		
		coverOpen = true;
		inhibited = false;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction("com.samsung.cover.OPEN");
		filter.addAction("com.samsung.ssrm.COVER_OPEN");
		filter.addAction("com.huawei.android.cover.STATE");
		filter.addAction(ConfigStrings.COVER_STATE_ACTION);
		context.registerReceiver(screenReceiver, filter);
	}
	
	public static ScreenSaverManager getInstance() {
		if (instance == null) {
			synchronized (ScreenSaverManager.class) {
				if (instance == null) {
					instance = new ScreenSaverManager();
				}
			}
		}
		return instance;
	}
	
	public boolean isLauncherOnTop() {
		boolean result = false;
		
		Intent intent = new Intent(ConfigStrings.LAUNCHER_QUERY_ACTION);
		PackageManager pckManager = context.getPackageManager();
		List<ResolveInfo> queryIntentActivities = pckManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		if (context != null && queryIntentActivities != null) {
			List<String> defaultLauncherPackageList = new ArrayList<String>();
			for (ResolveInfo resolveInfo : queryIntentActivities) {
				defaultLauncherPackageList.add(resolveInfo.activityInfo.packageName);
			}
			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
				if (runningProcesses == null || runningProcesses.size() == 0) {
				} else {
					ActivityManager.RunningAppProcessInfo processInfo = runningProcesses.get(0);
					result = defaultLauncherPackageList.contains(processInfo.processName);
				}
			} else {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				if (tasks == null || tasks.size() == 0) {
				} else {
					result = defaultLauncherPackageList.contains(tasks.get(0).topActivity.getPackageName());
				}
			}
		}
		
		return result;
	}
	
	public boolean getCoverOpen() {
		return this.coverOpen;
	}
	
	public boolean getScreenOff() {
		return this.screenOff;
	}

}
