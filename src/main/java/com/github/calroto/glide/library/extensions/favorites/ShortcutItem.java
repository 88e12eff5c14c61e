package com.github.calroto.glide.library.extensions.favorites;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.util.ContextResolver;

import java.util.ArrayList;
import java.util.List;

/** A tool of the wheel: a system settings screen. The shown tools are kept as a list of their actions. */
public class ShortcutItem {
    private static final String KEY = "tools";
    /**
     * ACTIONS, LABELS and ICONS are parallel arrays: index i of each describes one tool, so they
     * must keep the same length and order.
     */
    private static final String[] ACTIONS = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
            Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_SOUND_SETTINGS, Intent.ACTION_POWER_USAGE_SUMMARY};
    private static final int[] LABELS = {R.string.tool_wifi, R.string.tool_bluetooth, R.string.tool_display,
            R.string.tool_sound, R.string.tool_battery};
    private static final int[] ICONS = {R.drawable.tool_wifi, R.drawable.tool_bluetooth, R.drawable.tool_display,
            R.drawable.tool_sound, R.drawable.tool_battery};
    public CharSequence label;
    public String action;
    public int iconResId;

    /** Every tool there is. */
    public static ArrayList<ShortcutItem> all(Context context) {
        ArrayList<ShortcutItem> tools = new ArrayList<ShortcutItem>();
        for (int i = 0; i < ACTIONS.length; i++) {
            ShortcutItem tool = new ShortcutItem();
            tool.label = context.getString(LABELS[i]);
            tool.action = ACTIONS[i];
            tool.iconResId = ICONS[i];
            tools.add(tool);
        }
        return tools;
    }

    /** The tools shown, in their stored order; all of them until the user chooses. */
    public static ArrayList<ShortcutItem> load(Context context) {
        // Null means never saved, which shows every tool; an empty saved list shows none.
        List<String> stored = ContextResolver.getInstance(context).getList(KEY);
        if (stored == null) {
            return all(context);
        }
        ArrayList<ShortcutItem> tools = new ArrayList<ShortcutItem>();
        // Stored actions not in ACTIONS are skipped, and the result follows the stored order.
        for (String action : stored) {
            for (ShortcutItem tool : all(context)) {
                if (tool.action.equals(action)) {
                    tools.add(tool);
                }
            }
        }
        return tools;
    }

    public static void save(Context context, List<ShortcutItem> tools) {
        ArrayList<String> actions = new ArrayList<String>();
        for (ShortcutItem tool : tools) {
            actions.add(tool.action);
        }
        ContextResolver.getInstance(context).putList(KEY, actions);
    }

    /** Takes this tool off the wheel; 1 if it was shown, else 0. */
    public int remove(Context context) {
        // Works on the loaded list, so removing a tool while nothing is stored saves the other
        // four.
        ArrayList<ShortcutItem> tools = load(context);
        for (int i = 0; i < tools.size(); i++) {
            if (tools.get(i).action.equals(action)) {
                tools.remove(i);
                save(context, tools);
                // Only the first match is removed.
                return 1;
            }
        }
        return 0;
    }
}
