/*
 * Holds a title and a check box that it finds among its inflated children. Neither field is used
 * elsewhere in the class.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.AppResources;

public class CheckItemView extends RelativeLayout {
    private CheckBox checkBox;
    private TextView titleView;

    public CheckItemView(Context context) {
        this(context, null);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        // Both children are looked up only once inflation finishes. Until then, and when the
        // layout lacks these ids, the fields stay null.
        super.onFinishInflate();
        titleView = findViewById(AppResources.LayoutResources.check_item_title);
        checkBox = findViewById(AppResources.LayoutResources.check_item_check);
    }


}
