package com.github.calroto.glide.library.extensions.favorites;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.calroto.glide.library.extensions.util.ContextResolver;

import java.util.ArrayList;
import java.util.List;

/** A favourite app: label, icon and launch Intent. The favourites are kept as a list of components. */
public class AppShortcut {
    /**
     * Preference key of the favourites, each stored as a flattened ComponentName string.
     */
    private static final String KEY = "favorites";
    public CharSequence label;
    public Bitmap icon;
    public Intent intent;

    public AppShortcut() {
    }

    private AppShortcut(PackageManager pm, ResolveInfo info) {
        label = info.loadLabel(pm);
        icon = toBitmap(info.loadIcon(pm));
        // Gives ACTION_MAIN with CATEGORY_LAUNCHER aimed at this exact component.
        intent = Intent.makeMainActivity(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    static Bitmap toBitmap(Drawable drawable) {
        // A drawable without an intrinsic size reports -1. A floor of 1 pixel keeps createBitmap
        // from throwing on a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Every app the home screen can start, in the package manager's order. */
    public static ArrayList<AppShortcut> listApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppShortcut> apps = new ArrayList<AppShortcut>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            apps.add(new AppShortcut(pm, info));
        }
        return apps;
    }

    /** The stored favourites that are still installed, in their order. */
    public static ArrayList<AppShortcut> loadAll(Context context) {
        ArrayList<AppShortcut> favorites = new ArrayList<AppShortcut>();
        List<String> stored = ContextResolver.getInstance(context).getList(KEY);
        // The outer loop over stored entries keeps the stored order. An app no longer installed
        // matches nothing and is left out, and an entry stored twice shows twice.
        for (int i = 0; stored != null && i < stored.size(); i++) {
            for (AppShortcut app : listApps(context)) {
                if (app.intent.getComponent().flattenToString().equals(stored.get(i))) {
                    favorites.add(app);
                }
            }
        }
        return favorites;
    }

    public void clear(Context context) {
        ContextResolver.getInstance(context).putList(KEY, new ArrayList<String>());
    }

    /** Appends the items to the stored favourites. */
    public void saveAll(Context context, ArrayList<AppShortcut> items) {
        ArrayList<String> stored = ContextResolver.getInstance(context).getList(KEY);
        if (stored == null) {
            stored = new ArrayList<String>();
        }
        for (AppShortcut item : items) {
            stored.add(item.intent.getComponent().flattenToString());
        }
        ContextResolver.getInstance(context).putList(KEY, stored);
    }

    /** Drops this app from the favourites; 1 if it was one, else 0. */
    public int remove(Context context) {
        ArrayList<String> stored = ContextResolver.getInstance(context).getList(KEY);
        // Drops only the first matching entry. With nothing stored, nothing is written.
        if (stored == null || !stored.remove(intent.getComponent().flattenToString())) {
            return 0;
        }
        ContextResolver.getInstance(context).putList(KEY, stored);
        return 1;
    }
}
