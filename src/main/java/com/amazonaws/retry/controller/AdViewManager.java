package com.amazonaws.retry.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ObjectUtil;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import multi.function.scientific.calculate.photomath.calculator.R;

public class AdViewManager {
	
	private Activity activity;
	private FrameLayout rootView;
	
	private UnifiedNativeAd nativeAd;
	
	private UnifiedNativeAdView nativeAdView;
	private MediaView mediaView = null;
	private TextView headlineView = null;
	private ImageView iconView = null;
	private TextView bodyView = null;
	private TextView advertiserView = null;
	private TextView callToActionView = null;
	private ImageView imageView;
	
	public AdViewManager(Activity activity, FrameLayout rootView, UnifiedNativeAd nativeAd) {
		this.activity = activity;
		this.rootView = rootView;
		this.nativeAd = nativeAd;
	}
	
	private void inflateViews() {
		if (rootView == null) {
			throw new NullPointerException("root view is not initialized");
		}
		
		nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.bm, null);
		nativeAdView = nativeAdView.findViewById(R.id.lj);
		mediaView = nativeAdView.findViewById(R.id.lp);
		headlineView = nativeAdView.findViewById(R.id.lm);
		iconView = nativeAdView.findViewById(R.id.ll);
		bodyView = nativeAdView.findViewById(R.id.ln);
		advertiserView = nativeAdView.findViewById(R.id.lo);
		callToActionView = nativeAdView.findViewById(R.id.lq);
		imageView = nativeAdView.findViewById(R.id.lk);

		rootView.removeAllViews();
		this.rootView.addView(nativeAdView);
	}
	
	private void bindNativeAd() {
		if (nativeAd != null) {
			nativeAdView.setMediaView(mediaView);
			headlineView.setText(ObjectUtil.defaultIfNull(nativeAd.getHeadline(), ""));
			nativeAdView.setHeadlineView(headlineView);
			bodyView.setText(ObjectUtil.defaultIfNull(nativeAd.getBody(), ""));
			nativeAdView.setBodyView(bodyView);
			
			if (nativeAd.getIcon() == null) {
				iconView.setVisibility(View.GONE);
			} else {
				iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
				iconView.setVisibility(View.VISIBLE);
			}
			nativeAdView.setIconView(iconView);
			
			callToActionView.setText(ObjectUtil.defaultIfNull(nativeAd.getCallToAction(), ""));
			nativeAdView.setCallToActionView(callToActionView);
			nativeAdView.setNativeAd(nativeAd);
		}
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	
	public void render() {
		inflateViews();
		bindNativeAd();
	}

}
