package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.R;

/** A tile of the wheel: icon over its title, with its centre and index on the wheel. */
public class AppItemView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private float centerX;
    private float centerY;
    private int position;

    public AppItemView(Context context) {
        super(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.item_icon);
        titleView = findViewById(R.id.item_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    /** The drawable behind the icon. */
    public void setIconDrawable(Drawable drawable) {
        iconView.setBackground(drawable);
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
