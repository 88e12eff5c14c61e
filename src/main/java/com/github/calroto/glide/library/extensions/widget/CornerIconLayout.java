package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.calroto.glide.library.extensions.R;

/** The button in the corner: 1 logo (closes), 2 back (leaves edit state), 3 trash (drop to remove). */
public class CornerIconLayout extends FrameLayout {
    private static final int[] ICONS = {R.drawable.icon_corner_logo, R.drawable.icon_corner_back, R.drawable.icon_corner_trash};
    private final ImageView iconView;

    public CornerIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        setIconType(1);
    }

    public void setIconType(int type) {
        iconView.setImageResource(ICONS[type - 1]);
        iconView.setImageAlpha(255);
    }

    public void setAlignment(int alignment) {
        ((LayoutParams) iconView.getLayoutParams()).gravity = Gravity.BOTTOM | (alignment == 2 ? Gravity.RIGHT : Gravity.LEFT);
        iconView.requestLayout();
    }

    /** The trash icon darkens as the dragged item comes nearer (progress 0..1). */
    public void updateTrashIcon(float progress) {
        iconView.setImageAlpha((int) (128 + 127 * Math.min(1f, Math.max(0f, progress))));
    }

    public void setClickListener(final ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface ClickListener {
        void onClick();
    }
}
