/*
 * Base for full-screen edit panels: after inflation it finds the header title, the content
 * container and the two footer buttons by id, then puts the subclass's createContentView result
 * into the container. It consumes every touch so taps don't fall through to views beneath.
 */
package com.github.calroto.glide.library.extensions.n.n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.widget.ViewActionListener;

public abstract class WidgetsEditDialog extends RelativeLayout {

    public TextView headerTitle;

    public Button okButton;

    public Button cancelButton;

    public LinearLayout contentLayout;

    public ViewActionListener actionListener;

    /**
     * Read from resources during construction; subclasses use headerText as a format string with
     * two arguments.
     */
    public int itemSize = getResources().getDimensionPixelSize(R.dimen.dimen_ag_item_size);

    public String headerText = getResources().getString(R.string.str_edit_header_title);

    public WidgetsEditDialog(Context context) {
        this(context, null);
    }

    public WidgetsEditDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsEditDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called once, from onFinishInflate, after the header and button lookups; subclass fields set
     * in their constructors are ready by then.
     */
    public abstract View createContentView();

    public void setActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerTitle = findViewById(R.id.widgets_edit_header_title);
        contentLayout = findViewById(R.id.widgets_edit_content);
        okButton = findViewById(R.id.widgets_edit_footer_ok);
        cancelButton = findViewById(R.id.widgets_edit_footer_cancel);
        contentLayout.addView(createContentView());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true consumes every touch, including those on empty areas of the panel.
        return true;
    }
}
