package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view drawn for one bottom corner: mode 1 left, mode 2 right. */
public class ModeView extends View {
    protected int mode = 1;

    public ModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public boolean isNormalMode() {
        return mode == 1;
    }

    public boolean isExpandedMode() {
        return mode == 2;
    }
}
