package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** A view group laid out for one bottom corner: display mode 1 left (vertical), 2 right (horizontal). */
public abstract class ModeLayout extends ViewGroup {
    private int displayMode = 1;

    public ModeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        requestLayout();
        invalidate();
    }

    public boolean isVerticalMode() {
        return displayMode == 1;
    }

    public boolean isHorizontalMode() {
        return displayMode == 2;
    }
}
