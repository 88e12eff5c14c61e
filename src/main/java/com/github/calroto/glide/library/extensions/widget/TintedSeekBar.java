package com.github.calroto.glide.library.extensions.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.github.calroto.glide.library.extensions.R;

import java.util.concurrent.Callable;

/**
 * Tint the colors of the progress and the thumb of the SeekBar.
 */
public class TintedSeekBar extends SeekBar implements View.OnTouchListener {
	private static final String LOG_TAG = ConfigDecryptor.decrypt("");

	public TintedSeekBar(Context context) {
		super(context);
	}

	Drawable thumb;
	private int thumbHeight;
	
	@TargetApi(21)
	public TintedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedSeekBar, 0, 0);
		TypedArray attrThemeBackground = context.getTheme().obtainStyledAttributes(attrs, new int[] {
				android.R.attr.background,
				android.R.attr.enabled
		}, 0, 0);

		try {
			thumbColor = a.getColor(R.styleable.TintedSeekBar_thumbColor, getThemeColor(context));
			progressColor = a.getColor(R.styleable.TintedSeekBar_progressColor, getThemeColor(context));
			progressBackgroundColor = a.getColor(R.styleable.TintedSeekBar_progressBackgroundColor, Color.BLACK);
			thumbAlpha = (int) (a.getFloat(R.styleable.TintedSeekBar_thumbAlpha, 1) * 255);
			backgroundColor = attrThemeBackground.getColor(0, 0);
			enabledState = attrThemeBackground.getBoolean(1, true);

			if (isLollipop()) {
				setSplitTrack(false);

				applyThumbTint();
				applyProgressTint();
				applyProgressBackgroundTint();
				getThumb().setAlpha(thumbAlpha);
			} else {
				Log.e(LOG_TAG, ConfigDecryptor.decrypt("") + enabledState);
				applyProgressFilters();
				setOnTouchListener(this);
				thumbDrawable.setShape(GradientDrawable.OVAL);
				thumbDrawable.setSize(50, 50);
				thumbDrawable.setColor(enabledState ? thumbColor : Color.LTGRAY);
				runOnGlobalLayout(this, new Callable<Void>() {
					@Override
					public Void call() {
						final ViewGroup.LayoutParams layoutParams = getLayoutParams();
						thumbHeight = thumb.getIntrinsicHeight();
						thumbDrawable.setSize(thumbHeight / 3, thumbHeight / 3);
						thumbDrawable.setAlpha(thumbAlpha);
						setThumb(thumbDrawable);

						if(layoutParams.height < thumbHeight){
							layoutParams.height = thumbHeight;
						}
						applyBackgroundDrawable();

						return null;
					}
				});
			}
		} finally {
			a.recycle();
			attrThemeBackground.recycle();
		}
	}

	/**
	 * Get the theme primary color
	 */
	public static int getThemeColor(Context context) {
		final int[] attrs = new int[] {
				R.attr.colorPrimary /* index 0 */,
				R.attr.colorPrimaryDark
		};
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
		int baseColor = ta.getColor(0, Color.BLACK);
		ta.recycle();
		return baseColor;
	}

	int[][] tintStates = new int[][] {
			new int[] { android.R.attr.state_enabled },
			new int[] { android.R.attr.state_pressed },
			new int[] { -android.R.attr.state_enabled },
			new int[0]
	};
	int[] thumbColors = new int[] { Color.BLACK, Color.BLACK, Color.LTGRAY, Color.BLACK };
	int[] progressColors = new int[] { Color.BLACK, Color.BLACK, Color.LTGRAY, Color.BLACK };
	int[] progressBackgroundColors = new int[] { Color.BLACK, Color.BLACK, Color.LTGRAY, Color.BLACK };

	ColorStateList progressTint;
	ColorStateList thumbTint;
	ColorStateList progressBackgroundTint;
	private int thumbAlpha = 255;
	private boolean enabledState = true;
	GradientDrawable thumbDrawable = new GradientDrawable();

	int thumbColor;
	int progressColor;
	int progressBackgroundColor;
	private int backgroundColor;

	public static void runOnGlobalLayout(final View view, final Callable<Void> callable) {
		final ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				try {
					callable.call();
				} catch (Exception e) {
					Log.e(LOG_TAG, ConfigDecryptor.decrypt("") + e.toString());
				}
			}
		});
	}
	@TargetApi(21)
	private void applyThumbTint() {
		if (isLollipop()) {
			thumbColors[0] = thumbColor;
			thumbColors[1] = thumbColor;
			thumbColors[2] = Color.LTGRAY;

			thumbTint = new ColorStateList(tintStates, thumbColors);
			setThumbTintList(thumbTint);
		}
	}

	private boolean isLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	@SuppressWarnings("deprecation")
	private void applyProgressFilters() {
		try {
			LayerDrawable drawable = (LayerDrawable) getProgressDrawable();

			ScaleDrawable progressDrawable = (ScaleDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
			progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);

			NinePatchDrawable backgroundDrawable = (NinePatchDrawable) drawable.findDrawableByLayerId(android.R.id.background);
			backgroundDrawable.setColorFilter(0, PorterDuff.Mode.SRC_IN);
		} catch (NullPointerException ignored) {
			// Layer ID was not valid
		}
	}

	@TargetApi(21)
	private void applyProgressTint() {
		progressColors[0] = progressColor;
		progressColors[1] = progressColor;

		progressTint = new ColorStateList(tintStates, progressColors);
		setProgressTintList(progressTint);
	}

	@TargetApi(21)
	private void applyProgressBackgroundTint() {
		progressBackgroundColors[0] = progressBackgroundColor;
		progressBackgroundColors[1] = progressBackgroundColor;

		progressBackgroundTint = new ColorStateList(tintStates, progressBackgroundColors);
		setProgressBackgroundTintList(progressBackgroundTint);
	}

	/**
	 * Create the background drawable related to the selected progress tint color
	 */
	@TargetApi(16)
	private void applyBackgroundDrawable() {
		Drawable backgroundDrawable = new LineDrawable(getContext(), progressBackgroundColor, backgroundColor, getPaddingLeft(), getPaddingRight());
		if (isPreJellyBean()) {
			setBackgroundDrawable(backgroundDrawable);
		} else {
			setBackground(backgroundDrawable);
		}
	}

	private boolean isPreJellyBean() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		if (!isLollipop()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					thumbDrawable = new GradientDrawable();
					thumbDrawable.setShape(GradientDrawable.OVAL);
					thumbDrawable.setSize(thumbHeight / 2, thumbHeight / 2);
					thumbDrawable.setColor(enabledState ? thumbColor : Color.LTGRAY);
					thumbDrawable.setDither(true);
					thumbDrawable.setAlpha(thumbAlpha);
					setThumb(thumbDrawable);
					break;
				case MotionEvent.ACTION_UP:
					thumbDrawable = new GradientDrawable();
					thumbDrawable.setShape(GradientDrawable.OVAL);
					thumbDrawable.setSize(thumbHeight / 3, thumbHeight / 3);
					thumbDrawable.setColor(enabledState ? thumbColor : Color.LTGRAY);
					thumbDrawable.setDither(true);
					thumbDrawable.setAlpha(thumbAlpha);
					setThumb(thumbDrawable);
					break;
			}
		}

		return false;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		enabledState = enabled;
		super.setEnabled(enabled);

		runOnGlobalLayout(this, new Callable<Void>() {
			@TargetApi(16)
			@Override
			public Void call() {
				if (!isLollipop()) {
					thumbDrawable = new GradientDrawable();
					thumbDrawable.setShape(GradientDrawable.OVAL);
					thumbDrawable.setSize(thumbHeight / 3, thumbHeight / 3);
					thumbDrawable.setColor(enabledState ? thumbColor : Color.LTGRAY);
					thumbDrawable.setDither(true);
					thumbDrawable.setAlpha(thumbAlpha);
					setThumb(thumbDrawable);

					LayerDrawable drawable = (LayerDrawable) getProgressDrawable();
					ScaleDrawable progressDrawable = (ScaleDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
					progressDrawable.setColorFilter(enabledState ? progressColor : Color.LTGRAY, PorterDuff.Mode.SRC_IN);

					NinePatchDrawable backgroundDrawable = (NinePatchDrawable) drawable.findDrawableByLayerId(android.R.id.background);
					backgroundDrawable.setColorFilter(0, PorterDuff.Mode.SRC_IN);
					LineDrawable lineDrawable = new LineDrawable(getContext(), enabledState ? progressBackgroundColor : Color.LTGRAY, backgroundColor, getPaddingLeft(), getPaddingRight());
					if (isPreJellyBean()) {
						setBackgroundDrawable(lineDrawable);
					}else {
						setBackground((lineDrawable));
					}

				}
				return null;
			}
		});
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		this.thumb = thumb;
	}
}
