package com.amazonaws.retry.controller;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class AdViewClickManager {
	
	private static AdViewClickManager instance = null;
	
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private LinearLayout adView = null;
	private boolean showing = false;
	
	private AdViewClickManager() {
		windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.TOP;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}
	
	public static AdViewClickManager getInstance() {
		if (instance == null) {
			synchronized (AdViewClickManager.class) {
				if (instance == null) {
					instance = new AdViewClickManager();
				}
			}
		}
		return instance;
	}
	
	@SuppressWarnings("deprecation")
	public void show(long duration) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ApplicationEx.getInstance())) {
			if (!showing && duration > 0L) {
				try {
					if (adView == null) {
						adView = (LinearLayout) LayoutInflater.from(ApplicationEx.getInstance()).inflate(R.layout.ce, null);
					}
					windowManager.addView(adView, layoutParams);
					showing = true;
				} catch (Exception e) {
					return;
				}
				
				new CountDownTimer(duration, 100) {
					@Override
					public void onFinish() {
						try {
							windowManager.removeView(adView);
						} catch (Exception e) {
							// ignore
						}
						showing = false;
					}
					@Override
					public void onTick(long millisUntilFinished) {
					}
				}.start();
			}
		}
	}

}
