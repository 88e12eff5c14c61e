package com.github.calroto.glide.library.extensions.system;

/** Debug switch and log tag of the corner launcher. */
public class DebugLog {
    public static boolean debug = false;
    public static String logTag = "DebugLog";
}
