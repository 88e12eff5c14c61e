package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.R;

/** A cell of the favourites editor: icon, label and a check box for "chosen". */
public class AppCheckView extends LinearLayout {
    public AppCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Bitmap icon) {
        ((ImageView) findViewById(R.id.wan_icon)).setImageBitmap(icon);
    }

    public CheckBox getCheckBox() {
        return findViewById(R.id.wan_check);
    }

    public void setLabel(String label) {
        ((TextView) findViewById(R.id.wan_label)).setText(label);
    }
}
