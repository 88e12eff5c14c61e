package com.amazonaws.retry.ad;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context handed to the Facebook ad objects, tagged with the placement key it serves.
 */
public class ContextFb extends ContextWrapper {
    /**
     * Starts empty, so getAdKey gives an empty string until setAdKey is called.
     */
    private String adKey = "";

    public ContextFb(Context base) {
        super(base);
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }
}
