// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Media slot of a native ad layout; an empty FrameLayout so layouts and casts work. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
