// Stand-in for an unknown SDK shipped under disguised names (it is not greenDAO): a singleton whose sb(MCCC) only logs the call.
package org.greenrobot.greendao.async;

import android.util.Log;

import org.greenrobot.greendao.database.MCCC;

public final class aec {
    private static final aec INSTANCE = new aec();

    private aec() {
    }

    public static aec getInstance() {
        return INSTANCE;
    }

    public void sb(MCCC value) {
        Log.d("aec", "sb(" + value + ") ignored by stand-in");
    }
}
