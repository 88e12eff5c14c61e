package com.amazonaws.retry.utils;

public class NumberUtil {

    /**
     * Parses a typed number; text that is not a number counts as 0.
     */
    public static double parseDouble(String text) {
        // Null text also lands in the catch and gives 0, as does blank text.
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
