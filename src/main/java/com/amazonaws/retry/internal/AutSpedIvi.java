package com.amazonaws.retry.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * Boost, opened by the toolbar notification's boost button: ends the background processes of the
 * other apps, tells how many apps it ended them for and closes.
 */
public class AutSpedIvi extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The set counts each package once even when several processes share it, and ends each
        // package only once.
        Set<String> ended = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses gives null when nothing is running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    // The app's own package is skipped so it does not end itself.
                    if (!pkg.equals(getPackageName()) && ended.add(pkg)) {
                        manager.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        // The number counts the packages asked to end, not the ones that really stopped.
        Toast.makeText(this, getString(R.string.boost_done, ended.size()), Toast.LENGTH_SHORT).show();
        finish();
    }
}
