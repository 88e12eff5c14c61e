/*
 * A recent-task list item built on AppItemView. It adds a delete button that callers can show,
 * hide or wire up through getDeleteButton(). TaskInfo pairs a package name with the system's
 * recent-task record for the item.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.github.calroto.glide.library.extensions.AppResources;

public class TaskItemView extends AppItemView {
    /**
     * Callers assign this directly; the view itself never reads it.
     */
    public TaskInfo info;
    private ImageView deleteButton;

    public TaskItemView(Context context) {
        super(context);
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showDeleteButton() {
        deleteButton.setVisibility(VISIBLE);
    }

    public void hideDeleteButton() {
        // GONE, unlike INVISIBLE, also frees the button's layout space.
        deleteButton.setVisibility(GONE);
    }

    public View getDeleteButton() {
        return deleteButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button is found only after inflation, so showDeleteButton and hideDeleteButton need
        // onFinishInflate to have run first.
        deleteButton = findViewById(AppResources.LayoutResources.angle_item_delete);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A plain mutable holder with no validation. Either field may be null.
     */
    public static class TaskInfo {
        public String packageName;
        public ActivityManager.RecentTaskInfo taskInfo;
    }
}
