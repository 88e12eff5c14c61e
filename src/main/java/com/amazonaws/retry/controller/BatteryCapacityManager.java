package com.amazonaws.retry.controller;

import com.amazonaws.retry.event.OnBatteryChange;
import com.amazonaws.retry.utils.BatteryUtil;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryCapacityManager {
	
	private static BatteryCapacityManager instance = null;
	
	private static double capacity;
	private int level;
	private double currentCharge;
	private int plugged;
	private int health;
	
	private BatteryCapacityManager() {
		capacity = BatteryUtil.getBatteryCapacity(ApplicationEx.getInstance());
		
		EventBus.getDefault().register(this);
	}
	
	public static BatteryCapacityManager getInstance() {
		if (instance == null) {
			synchronized (BatteryCapacityManager.class) {
				if (instance == null) {
					instance = new BatteryCapacityManager();
				}
			}
		}
		return instance;
	}
	
	public static int getLevel() {
		return getInstance().level;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBatteryChange(OnBatteryChange event) {
		this.level = event.getLevel();
		this.currentCharge = level * capacity / 100;
		this.plugged = event.plugged;
		this.health = event.health;
	}

}
