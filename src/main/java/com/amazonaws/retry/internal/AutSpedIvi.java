package com.amazonaws.retry.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Toast;

import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * Boost, opened by the toolbar notification's boost button: ends the background processes of the
 * other apps, tells how much memory that freed and closes.
 */
public class AutSpedIvi extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(before);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(getPackageName())) {
                        manager.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(after);
        String freed = Formatter.formatShortFileSize(this, Math.max(0L, after.availMem - before.availMem));
        Toast.makeText(this, getString(R.string.boost_done, freed), Toast.LENGTH_SHORT).show();
        finish();
    }
}
