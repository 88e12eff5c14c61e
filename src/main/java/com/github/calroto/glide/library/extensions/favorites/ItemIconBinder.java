package com.github.calroto.glide.library.extensions.favorites;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.github.calroto.glide.library.extensions.widget.AppItemView;

/** Puts a tool's icon on its tile. */
public class ItemIconBinder {
    private static final ItemIconBinder instance = new ItemIconBinder();

    public static ItemIconBinder getInstance() {
        return instance;
    }

    public void bindIcon(Context context, AppItemView view, ShortcutItem item) {
        // Decodes the resource on every bind, with no cache. decodeResource returns null for a
        // resource that is not a bitmap, such as a vector.
        view.setIcon(BitmapFactory.decodeResource(context.getResources(), item.iconResId));
    }
}
