package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.model.MenuItems;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;
import com.github.calroto.glide.library.extensions.system.DebugLog;
import com.github.calroto.glide.library.extensions.util.DensityUtil;

import java.util.List;

/**
 * 用于菜单项的圆弧浮窗View
 */
public class ArcMenuView extends ModeView {

    private OnSectorSelectedListener sectorListener;
    private TextPaint textPaint1 = new TextPaint(), textPaint2 = new TextPaint(), textPaint3 = new TextPaint();
    
    private float[] sectorAlphas = {1.0f, 1.0f, 1.0f};
    private float baseAlpha = 1.0f;
    private float highlightAlpha = 1.3f;
    private String[] sectorColors = {"#ffffff", "#eaeaea", "#e1e1e1", "#d6d6d6", "#cac9c9", "#bfbebe", "#b6b5b5", "#aeadad", "#a5a4a4", "#9c9c9c"};
    private double[] alphaFactors = {1.0, 0.9, 0.8, 0.7, 0.6, 0.5, 0.4, 0.3, 0.2, 0.0};
	private int currentIndex = 0;
	
	public int arcRectSize = getResources().getDimensionPixelSize(R.dimen.dimen_agi_arc_rect);
	private Paint strokePaint, fillPaint;
	private int arcWidth = getResources().getDimensionPixelSize(R.dimen.dimen_agi_arc_width),
			arcTextSize = getResources().getDimensionPixelSize(R.dimen.dimen_agi_arc_textsize),
			arcTextSizeOffsetY = getResources().getDimensionPixelSize(R.dimen.dimen_agi_arc_textsize_offset_y);

	private float downX;
	private float downY;
	private int measuredWidth;
	private int measuredHeight;
	
	private int touchSlop;
    public ArcMenuView(Context context) {
        this(context, null);
    }

    public ArcMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        textPaint1.setColor(Color.parseColor(sectorColors[9]));
		textPaint1.setTextSize(arcTextSize);
		textPaint1.setAntiAlias(true);

        textPaint2.setColor(Color.parseColor(sectorColors[9]));
		textPaint2.setTextSize(arcTextSize);
		textPaint2.setAntiAlias(true);

        textPaint3.setColor(Color.parseColor(sectorColors[9]));
		textPaint3.setTextSize(arcTextSize);
		textPaint3.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setColor(getResources().getColor(R.color.color_indi_theme_purple_selector));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(arcWidth);

		fillPaint = new Paint();
		fillPaint.setColor(getResources().getColor(R.color.color_indi_theme_purple));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(5);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private Bitmap loadIconBitmap(MenuItems.MenuItem item, float alpha) {
		int targetSize = DensityUtil.dpToPx(LauncherManager.getInstance().getContext(), 30);
		int iconId = 0;
		switch (item) {
			case MENU_TOOLS:
				iconId = R.drawable.icon_menu_tools;
				break;
			case MENU_FAVORITE:
				iconId = R.drawable.menu_favorite_ic;
				break;
			case MENU_RECENT:
				iconId = R.drawable.icon_menu_recent;
				break;
			case MENU_FUNCTION:
				iconId = LauncherManager.getInstance().getIconResId();
				break;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconId);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scale = (float) targetSize / bitmapWidth <= (float) targetSize / bitmapHeight ? (float) targetSize / bitmapWidth : (float) targetSize / bitmapHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scale * alpha, scale * alpha);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
    // 设置当前选中的扇区
    public void highlightSector(int sector) {
        for (int i = 0; i < sectorAlphas.length; i++) {
            if (i == sector) {
                sectorAlphas[i] = highlightAlpha; // 设置高亮状态
            } else {
                sectorAlphas[i] = baseAlpha; // 设置正常状态
            }
        }
        invalidate(); // 请求重绘
    }
	
    // 设置扇区的透明度和缩放
	public void updateAlphas(int sector, float progress) {
		int index = (int) (progress * 10);
        float alphaForHighlighted = (float) (baseAlpha + 0.3 * alphaFactors[index]); // 计算高亮扇区的缩放比例
        float alphaForAboveLastSector = (float) (baseAlpha + 0.3 * alphaFactors[9 - index]); // 计算上一个扇区的缩放比例

        int fixedAlpha = 155; // 固定的透明度值
        int alphaHighlighted = (int) (fixedAlpha + 100 * alphaFactors[index]); // 计算高亮扇区的alpha值
        int alphaAboveLastSector = (int) (fixedAlpha + 100 * alphaFactors[9 - index]); // 计算上一个扇区的alpha值

        if (mode == 1) { // 左下模式
            if (sector == 0) { // 第一个扇区
                textPaint1.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint3.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[0] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[2] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            } else if (sector == 1) { // 第二个扇区
				textPaint2.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint1.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[1] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[0] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            } else if (sector == 2) { // 第三个扇区
                textPaint3.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint2.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[2] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[1] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            }
        } else if (mode == 2) { // 右下模式
            if (sector == 0) { // 第一个扇区
                textPaint1.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint2.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[0] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[1] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            } else if (sector == 1) { // 第二个扇区
                textPaint3.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint1.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[2] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[0] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            } else if (sector == 2) { // 第三个扇区
                textPaint2.setAlpha(alphaHighlighted); // 设置高亮扇区的透明度
				textPaint3.setAlpha(alphaAboveLastSector); // 设置上一个扇区的透明度
				sectorAlphas[1] = alphaForHighlighted; // 设置高亮扇区的缩放
				sectorAlphas[2] = alphaForAboveLastSector; // 设置上一个扇区的缩放
            }
        }

        invalidate(); // 重绘视图
    }
	
	public void setOnSectorSelectedListener(OnSectorSelectedListener sectorListener) {
		this.sectorListener = sectorListener;
	}
	
	@Override
	public void setMode(int mode) {
		super.setMode(mode);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int x0 = DensityUtil.dpToPx(LauncherManager.getInstance().getContext(), 25);
		final int x1 = DensityUtil.dpToPx(LauncherManager.getInstance().getContext(), 70);
		final int x2 = DensityUtil.dpToPx(LauncherManager.getInstance().getContext(), 90);

		final List<MenuItems.MenuItem> list = LauncherManager.getInstance().getMenuItems();
		if (LauncherManager.getInstance().isToolsHidden()) {
			Bitmap b0 = loadIconBitmap(list.get(0), sectorAlphas[0]);
			int b0Width = b0.getWidth();

			if(mode == 1) {
				canvas.save();
				canvas.drawBitmap(b0, x1 - b0Width/2, measuredHeight - x1 - b0Width/2, textPaint2);
				canvas.restore();
			} else if(mode == 2){
				canvas.save();
				canvas.drawBitmap(b0, measuredWidth - x1 - b0Width / 2, measuredHeight - x1 - b0Width / 2, textPaint2);
				canvas.restore();
			}
		} else {
			Bitmap b0 = loadIconBitmap(list.get(0), sectorAlphas[0]);
			Bitmap b1 = loadIconBitmap(list.get(1), sectorAlphas[1]);
			Bitmap b2 = loadIconBitmap(list.get(2), sectorAlphas[2]);

			int b0Width = b0.getWidth();
			int b1Width = b1.getWidth();
			int b2Width = b2.getWidth();

			if (mode == 1) {
				canvas.save();
				canvas.drawBitmap(b0, x0 - b0Width / 2, measuredHeight - x2 - b0Width / 2, textPaint1);

				canvas.drawBitmap(b1, x1 - b1Width / 2, measuredHeight - x1 - b1Width / 2, textPaint2);

				canvas.drawBitmap(b2, x2 - b2Width / 2, measuredHeight - x0 - b2Width / 2, textPaint3);

				canvas.restore();
			} else if (mode == 2) {
				canvas.save();
				canvas.drawBitmap(b0, measuredWidth - x0 - b0Width / 2, measuredHeight - x2 - b0Width / 2, textPaint1);

				canvas.drawBitmap(b1, measuredWidth - x1 - b1Width / 2, measuredHeight - x1 - b1Width / 2, textPaint2);

				canvas.drawBitmap(b2, measuredWidth - x2 - b2Width / 2, measuredHeight - x0 - b2Width / 2, textPaint3);
				canvas.restore();
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = this.getMeasuredWidth();
		measuredHeight = this.getMeasuredHeight();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP :
				float upX = event.getX();
				float upY = event.getY();
				
				if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
					// 计算点击到三个扇形的哪个区域
					double curDegree = 0;
					
					if (mode == 1) {
						curDegree = Math.toDegrees(Math.atan((measuredHeight - upY) / upX));
						
					} else if (mode == 2) {
						curDegree = Math.toDegrees(Math.atan((measuredHeight - upY) / (measuredWidth - upX)));
					}
					
					if (DebugLog.debug) {
						Log.d(DebugLog.logTag, StringDecoder.decode("OFo3XU1ljDKcSAlfvAY8Ow==") + upX
								+ StringDecoder.decode("8w==") + upY + StringDecoder.decode("9g=="));
						Log.d(DebugLog.logTag, StringDecoder.decode("OFo3XU1ljjWISCBftgcE+3SRbHls1b28") + curDegree);
					}
					
					if (curDegree > 60 && curDegree < 90) {
						//第一扇形区域
						sectorListener.onSectorSelected(0);
						
					} else if (curDegree > 30 && curDegree < 60) {
						//第二扇形区域
						sectorListener.onSectorSelected(1);

					} else if (curDegree > 0 && curDegree < 30) {
						//第三扇形区域
						sectorListener.onSectorSelected(2);

					}

				}
				
				break;
		}
		
		return true;
	}
	
	/**
	 * 扇区选择监听器
	 */
	public interface OnSectorSelectedListener {
		public void onSectorSelected(int which);
	}
	
}
