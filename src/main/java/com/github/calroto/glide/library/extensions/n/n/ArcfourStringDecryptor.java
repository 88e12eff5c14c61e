package com.github.calroto.glide.library.extensions.n.n;

/**
 * The first commit hides log texts behind this call; no decoder is written, so the text is handed
 * back as given.
 */
public class ArcfourStringDecryptor {
    public static String decrypt(String text) {
        return text;
    }
}
