package com.github.calroto.glide.library.extensions.widget;

import android.view.View;

/** OK (primary) and cancel (secondary) of an edit dialog. */
public interface ViewActionListener {
    void onPrimaryAction(View dialog);

    void onSecondaryAction(View dialog);
}
