/*
 * Adds a view to the window manager as a full-screen overlay anchored top-left at a fixed offset,
 * and removes it again. The window type is chosen once in the constructor from the API level and
 * the overlay permission. show and hide check the view's parent to avoid adding twice or removing
 * a detached view, and print any window-manager exception instead of throwing, so a caller only
 * sees show's boolean result.
 */
package com.github.calroto.glide.library.extensions.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class OverlayWindow
{
	private WindowManager.LayoutParams layoutParams;

	private WindowManager windowManager;

	public OverlayWindow(int dx, int dy, Context context)
	{
		layoutParams = new WindowManager.LayoutParams();
		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = ((WindowManager) context.getSystemService("window"));

		// window type depends on the API level and on the overlay permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		else
		{
			// Below API 23, or with the overlay permission on API 23 to 25, the phone type is
			// used; without that permission the toast type is used.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (Settings.canDrawOverlays(context)))
			{
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			} else
			{
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}

		}

		layoutParams.format = PixelFormat.RGBA_8888;
		// Not touch modal, so touches outside the window's area pass to the windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = dx;
		layoutParams.y = dy;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	public boolean isReady() {
		return windowManager != null;
	}

    public boolean show(View view) {
		boolean flag = false;
        try {
            // A view that already has any parent is not added and false is returned.
            if (isReady() && view.getParent() == null) {
                windowManager.addView(view, layoutParams);
				flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return flag;
    }

	public boolean isAttached(View view) {
		// Any parent counts, not only the overlay window.
		return isReady() && view.getParent() != null;
	}

	public void hide(View view) {
		try {
			if (isReady() && view.getParent() != null) {
				windowManager.removeView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
