package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewWrapper  extends AppItemView {
    public ViewWrapper(Context context) {
        super(context);
    }

    public ViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
