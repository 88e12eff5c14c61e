package com.github.calroto.glide.library.extensions.widget;

/**
 * Log and message texts of the corner launcher pass through this call in their hidden form; it hands
 * the text back as given.
 */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
