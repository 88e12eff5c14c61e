package com.github.calroto.glide.library.extensions.widget;

/**
 * The first commit hides log texts behind this call; no decoder is written, so the text is handed
 * back as given.
 */
public class ConfigDecryptor {
    public static String decrypt(String text) {
        return text;
    }
}
