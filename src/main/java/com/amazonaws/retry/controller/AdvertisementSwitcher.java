package com.amazonaws.retry.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.utils.ListUtils;

public class AdvertisementSwitcher {
	
	public static final Set<String> allAds = new HashSet<String>() {
		{
			add(StringTable.AD_SOURCE_SPLASH);
			add(StringTable.AD_SOURCE_PRIMARY);
			add(StringTable.AD_SOURCE_BANNER);
			add(StringTable.AD_SOURCE_VIDEO);
			add(StringTable.AD_SOURCE_INTERSTITIAL);
			add(StringTable.AD_SOURCE_LOCK);
			add(StringTable.AD_SOURCE_REWARDED);
			add(StringTable.AD_SOURCE_NATIVE);
			add(StringTable.AD_SOURCE_SECONDARY);
		}
	};
	
	public static boolean enabled = false;
	
	private static AdvertisementSwitcher instance = null;
	
	private ArrayList<String> firstAds = new ArrayList<String>() {
		{
			add(StringTable.AD_SOURCE_NONE);
		}
	};
	
	private ArrayList<String> secondAds = new ArrayList<String>() {
		{
			add(StringTable.AD_SOURCE_PRIMARY);
			add(StringTable.AD_SOURCE_SECONDARY);
		}
	};
	
	private ArrayList<String> thirdAds = new ArrayList<String>() {
		{
			add(StringTable.AD_SOURCE_LOCK);
		}
	};
	
	private Map<String, List<String>> adMap = new HashMap<String, List<String>>() {
		{
			put(StringTable.PLACEMENT_CLEAN, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_CLEAN_ALL, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_POWER_SAVING, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_PROCESS_MANAGER, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_NETWORK_MANAGER, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_ENTERTAINMENT, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_RESULT, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_HOTSPOT_BLOCK, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_LOCK_SCREEN, (List<String>) secondAds.clone());
			put(StringTable.PLACEMENT_PROCESS_INFO, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_HOME_PROCESS_CLEAN, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_APP_GARBAGE_CLEANER, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_SYSTEM_DEEP_CLEAN, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_SYSTEM_CACHE, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_SYSTEM_APPS, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_BACKGROUND_APPS, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_STARTUP_APPS, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_NOTIFICATION_CLEAN, (List<String>) secondAds.clone());
			
			put(StringTable.PLACEMENT_HOME, new ArrayList<String>(Arrays.asList(StringTable.AD_SOURCE_SECONDARY)));
			
			put(StringTable.PLACEMENT_COOLER, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_ANTIVIRUS, new ArrayList<String>(Arrays.asList(StringTable.AD_SOURCE_PRIMARY)));
			
			put(StringTable.PLACEMENT_OVERCHARGE, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_INTERSTITIAL, (ArrayList<String>) secondAds.clone());
			put(StringTable.PLACEMENT_CHARGE_FULLSCREEN, new ArrayList<String>(Arrays.asList(StringTable.AD_SOURCE_PRIMARY)));
			
			put(StringTable.PLACEMENT_CHARGE_DESCRIPTION, new ArrayList<String>(Arrays.asList(StringTable.AD_SOURCE_PRIMARY)));
		}
	};
	
	private Map<String, List<String>> defaultMap = new HashMap<String, List<String>>() {
		{
			put(StringTable.PLACEMENT_COMMAND, (List<String>) thirdAds.clone());
			put(StringTable.PLACEMENT_DISABLED_LIST, (List<String>) thirdAds.clone());
			put(StringTable.PLACEMENT_SET_PASSWORD, (List<String>) thirdAds.clone());
			put(StringTable.PLACEMENT_APP_LOCK_HOME, (List<String>) thirdAds.clone());
			
			put(StringTable.PLACEMENT_TIMED_LOCK, (List<String>) thirdAds.clone());
		}
	};
	
	private AdvertisementSwitcher() {
		adMap.putAll(defaultMap);
	}
	
	public static AdvertisementSwitcher getInstance() {
		if (instance == null) {
			synchronized (AdvertisementSwitcher.class) {
				if (instance == null) {
					instance = new AdvertisementSwitcher();
				}
			}
		}
		return instance;
	}
	
	public static boolean isSupported() {  
        return true;
    }
	
	public boolean shouldShowAd(String which) {
		try {
			synchronized (adMap) {
				if (adMap.containsKey(which)) {
					if (adMap.get(which).get(0).equals(StringTable.AD_SOURCE_NONE)) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public List<String> getAdList(String which) {
		ArrayList<String> ccConfig = AdConfigManager.getGroupEntries(which);
		List<String> list = ccConfig;
		if (list == null || ccConfig.size() <= 0) {
			synchronized (adMap) {
				if (!enabled && adMap.containsKey(which)) {
					list = ListUtils.copyList(adMap.get(which));
				} else if (defaultMap.containsKey(which)) {
					list = (List<String>) thirdAds.clone();
				} else {
					list = (List<String>) secondAds.clone();
				}
			}
		}
		return list;
	}

}
