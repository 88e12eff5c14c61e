package com.github.calroto.glide.library.extensions.widget;

/** Hears the open progress of the corner menu, 0 (closed) to about 1.1 (past full size). */
public interface ProgressListener {
    void onProgress(float progress);
}
